package helpers;

import android.graphics.Typeface;

import net.jalvovia.MediaType;

// Parses media types; an instance is also the emoji-font load callback, which keeps the font or a failure.
public final class BitmapRotator {
    /**
     * Volatile so a value set by the loading thread is seen by readers.
     */
    public volatile Typeface typeface;
    public volatile Throwable failure;

    // Throws IllegalArgumentException when the text is not a media type.
    public static MediaType parse(String text) {
        return new MediaType(text);
    }

    public void loaded(Typeface typeface) {
        this.typeface = typeface;
    }

    public void fail(Throwable t) {
        failure = t;
    }
}
