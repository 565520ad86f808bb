/*
 * Pairs an InstanceClient with an enabled Flag; Flag wraps a single final boolean.
 */
package r2;

import z2.InstanceClient;

public final class SdkInstance {
    public final Flag enabled;
    public final InstanceClient client;

    public SdkInstance(Flag enabled, InstanceClient client) {
        this.enabled = enabled;
        this.client = client;
    }

    public static final class Flag {
        public final boolean value;

        public Flag(boolean value) {
            this.value = value;
        }
    }
}
