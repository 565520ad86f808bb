package webview;

import android.util.Log;

public final class Diagnostics {
    // Logs prefix + error + end under the given tag.
    public static void logError(String prefix, Throwable error, char end, Object logTag) {
        // The tag goes through String.valueOf, so a null tag logs as "null".
        Log.w(String.valueOf(logTag), prefix + error + end);
    }
}
