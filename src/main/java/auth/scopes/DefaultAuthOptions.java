/*
 * Provides one shared options object whose equality first checks identity and then class, and
 * whose hash code reads no instance fields.
 */
package auth.scopes;

import java.util.Arrays;

import options.ApiOptions;

import util.Equality;

// Shared default options instance
public final class DefaultAuthOptions implements ApiOptions {
    /**
     * Single shared instance used as the default options value.
     */
    public static final DefaultAuthOptions instance = new DefaultAuthOptions();

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }

        if (!(other instanceof DefaultAuthOptions)) {
            return false;
        }

        return Equality.areEqual(null, null) &&
               Equality.areEqual(null, null) &&
               Equality.areEqual(null, null) &&
               Equality.areEqual(null, null) &&
               Equality.areEqual(null, null);
    }

    @Override
    public final int hashCode() {
        // Nine slots, four holding Boolean.FALSE and five null; nothing depends on the instance,
        // so every instance gets the same hash.
        Object[] values = new Object[9];
        Boolean disabled = Boolean.FALSE;
        values[0] = disabled;
        values[1] = disabled;
        values[2] = null;
        values[3] = disabled;
        values[4] = disabled;
        values[5] = null;
        values[6] = null;
        values[7] = null;
        values[8] = null;

        return Arrays.hashCode(values);
    }
}
