/*
 * Holds one SdkInstance, fixed at construction, so it can be passed around as a holder.
 */
package x2;

import r2.SdkInstance;

public final class InstanceHolder {
    public final SdkInstance instance;

    public InstanceHolder(SdkInstance instance) {
        this.instance = instance;
    }
}
