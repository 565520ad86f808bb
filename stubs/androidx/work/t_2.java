// Stand-in for the identity value the SDK keeps (distinct id, identified flag, feature flags and payloads).
package androidx.work;

import java.util.Map;

public final class t_2 {
    public final String distinctId;
    public final boolean isIdentified;
    public final Map featureFlags;
    public final Map featureFlagPayloads;

    public t_2(String distinctId, boolean isIdentified, Map featureFlags, Map featureFlagPayloads) {
        this.distinctId = distinctId;
        this.isIdentified = isIdentified;
        this.featureFlags = featureFlags;
        this.featureFlagPayloads = featureFlagPayloads;
    }
}
