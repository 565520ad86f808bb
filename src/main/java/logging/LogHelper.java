package logging;

import core.version.Logger;

public final class LogHelper {
    public static void logFailure(String prefix, Throwable error, char end, Logger logger) {
        logger.log(prefix + error + end);
    }
}
