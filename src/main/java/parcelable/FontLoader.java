package parcelable;

import android.content.Context;

/** Loads the emoji font in the background for this context (work.storage.DispatchRunnable kind 1). */
public final class FontLoader {
    /**
     * Holds only the context the font is loaded for.
     */
    public final Context context;

    public FontLoader(Context context) {
        this.context = context;
    }
}
