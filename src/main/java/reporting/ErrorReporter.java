package reporting;

import android.util.Log;

public final class ErrorReporter {
    /** Logs a pigeon callback error and returns it as an exception. */
    public static Object report(String code, String message, String details) {
        // An empty details string adds no bracketed part. For example, "E1", "failed" and "x" give
        // "E1: failed (x)".
        Throwable error = new IllegalStateException(code + ": " + message + (details.isEmpty() ? "" : " (" + details + ")"));
        Log.e("PigeonApi", error.getMessage());
        return error;
    }
}
