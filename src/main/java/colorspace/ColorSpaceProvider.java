package colorspace;

import android.graphics.ColorSpace;

public final class ColorSpaceProvider {
    /** Decoded pictures are converted to sRGB. */
    public static ColorSpace get() {
        // Returns the platform's named sRGB instance; no new color space is built.
        return ColorSpace.get(ColorSpace.Named.SRGB);
    }
}
