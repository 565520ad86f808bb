/*
 * Passes a failure to Diagnostics.logError, which logs prefix, throwable text and end as one
 * message.
 */
package logging;

import core.version.Logger;
import helpers.Diagnostics;

public final class LogHelper {
    public static void logFailure(String prefix, Throwable error, char end, Logger logger) {
        Diagnostics.logError(prefix, error, end, logger);
    }
}
