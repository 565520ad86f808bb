package j3;

import core.version.Logger;

public final class w_2 {
    public static String d(String first, String second) {
        return first + second;
    }

    // Logs a failure: prefix + error + end.
    public static void n(String prefix, Throwable error, char end, Logger logger) {
        logger.a(prefix + error + end);
    }
}
