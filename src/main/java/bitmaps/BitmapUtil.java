package bitmaps;

import android.graphics.ImageDecoder;

public final class BitmapUtil {
    /** Software bitmaps, so the engine can read the pixels. */
    public static void configure(ImageDecoder decoder) {
        // The default allocator may pick hardware memory, whose pixels cannot be read back.
        decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
    }
}
