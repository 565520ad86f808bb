/*
 * Binds an SdkInstance to two fixed flags, J and G, plus a started flag that begins false.
 */
package z2;

import java.util.concurrent.atomic.AtomicBoolean;
import r2.SdkInstance;

/** A client of an instance. */
public final class InstanceClient {
    /**
     * Atomic, so exactly one caller can flip started from false to true.
     */
    public final AtomicBoolean started = new AtomicBoolean();
    public final boolean J;
    public final boolean G;
    public final SdkInstance instance;

    public InstanceClient(SdkInstance instance, boolean J, boolean G) {
        this.instance = instance;
        this.J = J;
        this.G = G;
    }
}
