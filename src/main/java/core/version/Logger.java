package core.version;

import android.util.Log;

/** The SDK's logger: every message goes to the Android log under its tag. */
public class Logger implements logging.Logger {
    public final String tag;

    public Logger(String tag) {
        this.tag = tag;
    }

    public void log(String message) {
        // Plain messages use the INFO level; error() below uses ERROR with the same tag.
        Log.i(tag, message);
    }

    @Override
    public void error(String message) {
        Log.e(tag, message);
    }
}
