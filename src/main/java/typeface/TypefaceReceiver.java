package typeface;

import android.graphics.Typeface;

/** Told the Typeface of a finished font load (app.callback.CallbackRunnable kind 0). */
public interface TypefaceReceiver {
    /**
     * Receives the Typeface that the load produced.
     */
    void onTypefaceLoaded(Typeface typeface);
}
