package helpers;

import core.version.Logger;

public final class Diagnostics {
    /** Appends value and suffix to sb and gives the whole text. */
    public static String appendAndBuild(StringBuilder sb, int value, String suffix) {
        return sb.append(value).append(suffix).toString();
    }

    /** Logs prefix, throwable and end as one message. */
    public static void logError(String prefix, Throwable throwable, char end, Logger logger) {
        // The throwable appears as its toString, class and message; no stack trace.
        logger.log(prefix + throwable + end);
    }
}
