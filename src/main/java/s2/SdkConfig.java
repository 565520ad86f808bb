package s2;

import core.version.Logger;

/** SDK config: its logger and the SDK name. */
public final class SdkConfig {
    public final Logger logger;
    /**
     * The name is untyped here, while settings.SdkConfig holds it as a String.
     */
    public final Object sdkName;

    public SdkConfig(Logger logger, Object sdkName) {
        this.logger = logger;
        this.sdkName = sdkName;
    }
}
