package fonts;

import helpers.BitmapRotator;

import java.util.concurrent.ThreadPoolExecutor;

import android.graphics.Typeface;

import typeface.TypefaceReceiver;

/** Ends one emoji font load: the typeface or a failure goes to the callback, and the executor is shut down either way. */
public final class LoaderCallback implements TypefaceReceiver {
    public final BitmapRotator callback;
    public final ThreadPoolExecutor executor;

    public LoaderCallback(BitmapRotator callback, ThreadPoolExecutor executor) {
        this.callback = callback;
        this.executor = executor;
    }

    @Override
    public void onTypefaceLoaded(Typeface typeface) {
        // A null typeface counts as a failure, so the callback never gets null.
        if (typeface == null) {
            onFailed(new RuntimeException("Unable to load the emoji font"));
            return;
        }
        try {
            callback.loaded(typeface);
        } finally {
            // The executor is shut down even when the callback throws.
            executor.shutdown();
        }
    }

    public void onFailed(Throwable t) {
        try {
            callback.fail(t);
        } finally {
            executor.shutdown();
        }
    }
}
