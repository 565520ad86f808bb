/*
 * Holds a version as three integers plus a pre-release string. Ordering goes through a BigInteger
 * that is built lazily by a LazyInitializer bound to this instance and is compared with the other
 * version's value. Equality and hashing use only the three numbers, so they stay consistent with
 * each other. toString adds the pre-release as a suffix only when it is not blank.
 */
package core.version;

import format.StringJoin;

import helpers.Diagnostics;

import initializers.LazyInitializer;

import java.math.BigInteger;

import lang.LazyValue;

import strings.StringChecks;

// Version of the form major.minor.patch with an optional pre-release suffix
public final class SemanticVersion implements Comparable {
    public static final SemanticVersion ZERO_ONE_ZERO;
    public final int major;
    public final int minor;
    public final int patch;
    public final String preRelease;
    /**
     * Filled on the first getValue call, which compareTo triggers for both sides; the rest of the
     * class never reads it.
     */
    public final LazyValue lazyBigInteger;

    static {
        new SemanticVersion(0, 0, 0, "");
        ZERO_ONE_ZERO = new SemanticVersion(0, 1, 0, "");
        new SemanticVersion(1, 0, 0, "");
    }

    public SemanticVersion(int major, int minor, int patch, String prerelease) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
        this.preRelease = prerelease;
        // The initializer gets this instance, so the BigInteger is derived from the fields above,
        // which are assigned first.
        LazyInitializer lazyBigIntegerSupplier = new LazyInitializer(this, 2);

        this.lazyBigInteger = new LazyValue(lazyBigIntegerSupplier);
    }

    @Override
    public final int compareTo(Object other) {
        // A non-SemanticVersion argument fails here with ClassCastException.
        SemanticVersion other2 = (SemanticVersion) other;

        Object abigInteger = this.lazyBigInteger.getValue();
        BigInteger bigInteger = (BigInteger) abigInteger;

        Object bbigInteger = other2.lazyBigInteger.getValue();
        BigInteger bigInteger2 = (BigInteger) bbigInteger;

        return bigInteger.compareTo(bigInteger2);
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof SemanticVersion)) {
            return false;
        }

        SemanticVersion second = (SemanticVersion) other;

        // The pre-release suffix is not compared
        return ((major == second.major) && minor == second.minor) && patch == second.patch;
    }

    @Override
    public final int hashCode() {
        // 527 is 17 * 31; for 1.2.3 the steps give 528, 16368, 16370, 507470 and then 507473.
        int result = 527 + major;
        result = result * 31;
        result += minor;
        result = result * 31;
        result += patch;

        return result;
    }

    @Override
    public final String toString() {
        // For 1.2.3 with pre-release "rc1" the suffix becomes "-rc1"; a blank pre-release leaves
        // it empty.
        String prereleaseSuffix = "";

        if (!StringChecks.isBlank(preRelease)) {
            prereleaseSuffix = StringJoin.concat("-", preRelease);
        }

        // major.minor.patch followed by "-" and the pre-release, if any
        String formatted  = Diagnostics.appendAndBuild(new StringBuilder().append(major).append('.').append(minor).append('.'), patch, prereleaseSuffix);

        return formatted;
    }
}
