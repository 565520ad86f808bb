/*
 * Wraps a single SdkInstance, set once in the constructor.
 */
package z2;

import r2.SdkInstance;

public final class InstanceWrapper {
    public final SdkInstance instance;

    public InstanceWrapper(SdkInstance instance) {
        this.instance = instance;
    }
}
