package U0;

import s2.SdkConfig;

public final class SessionLog {
    // Notes the session id change in the SDK's log.
    public static void sessionIdChanged(SdkConfig config) {
        // config.logger must be set, or this throws NullPointerException.
        config.logger.log("Session id changed.");
    }
}
