package j3;

import core.version.Logger;
import helpers.Diagnostics;

public final class w_2 {
    public static String d(String first, String second) {
        return first + second;
    }

    // Logs a failure: prefix + error + end.
    public static void n(String prefix, Throwable error, char end, Logger logger) {
        Diagnostics.logError(prefix, error, end, logger);
    }
}
