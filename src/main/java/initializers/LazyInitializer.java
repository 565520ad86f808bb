package initializers;

import core.version.SemanticVersion;

import functions.Supplier;

import java.math.BigInteger;

/** Computes a lazy value, chosen by kind, from target. */
public final class LazyInitializer implements Supplier {
    public final Object target;
    public final int kind;

    public LazyInitializer(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Object create() {
        switch (kind) {
            case 2:
                // major, minor and patch in 32 bits each, so the number orders versions like equals
                // compares them (the pre-release is left out of both).
                SemanticVersion v = (SemanticVersion) target;
                // Example: 1.2.3 gives 2^64 + 2·2^32 + 3 = 18446744082299486211; each part must be
                // 0 to 2^32−1.
                return BigInteger.valueOf(v.major).shiftLeft(32).or(BigInteger.valueOf(v.minor))
                        .shiftLeft(32).or(BigInteger.valueOf(v.patch));
            default:
                // Any kind but 2 fails on first use, not at construction.
                throw new IllegalArgumentException("Unknown initializer kind " + kind);
        }
    }
}
