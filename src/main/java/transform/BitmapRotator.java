package transform;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public final class BitmapRotator {
    /** Flips the bitmap horizontally when mirror is set; otherwise (or for null) gives it back. */
    public static Bitmap apply(Bitmap bitmap, boolean mirror) {
        if (!mirror || bitmap == null) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        // A negative x scale mirrors left to right; y is unchanged.
        matrix.preScale(-1f, 1f);
        Bitmap flipped = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // The source is recycled, so callers must not touch it after a mirrored call.
        bitmap.recycle();
        return flipped;
    }
}
