/*
 * Receives the result of a PixelCopy into a temporary source bitmap and draws that bitmap into the
 * destination bitmap at the given offset. It then frees the source and continues through the
 * CaptureTask, which re-runs the snapshot with its retry count raised by one.
 */
package app.sessions.bridge;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.PixelCopy;

public final class PixelCopyListener implements PixelCopy.OnPixelCopyFinishedListener {
    public final Bitmap destination;
    public final Bitmap source;
    public final int offsetX;
    public final int offsetY;
    public final CaptureTask onDone;

    public PixelCopyListener(Bitmap destination, Bitmap source, int offsetX, int offsetY, CaptureTask onDone) {
        this.destination = destination;
        this.source = source;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.onDone = onDone;
    }

    @Override
    public final void onPixelCopyFinished(int copyResult) {
        // On a successful copy, draw the copied pixels into the destination at the offset.
        if (copyResult == PixelCopy.SUCCESS) {
            Canvas canvas = new Canvas(this.destination);
            Paint paint = new Paint();
            // SRC mode replaces the destination pixels in the drawn area, alpha included, instead
            // of blending the copy over what is already there.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
            canvas.drawBitmap(this.source, this.offsetX, this.offsetY, paint);
        }
        // Recycling and onDone run for every result code. A failed copy leaves that region of the
        // destination unchanged, but the capture still continues. The source must not be used
        // after this point.
        this.source.recycle();
        this.onDone.invoke();
    }
}
