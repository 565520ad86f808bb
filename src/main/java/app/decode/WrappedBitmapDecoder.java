/*
 * Decodes image bytes into a Bitmap through BaseBitmapDecoder, then passes the result and the
 * mirror flag from DecodeOptions to BitmapRotator.apply. In mode 0, a null result from the base
 * decoder triggers a BitmapFactory fallback. That fallback applies the DecodeOptions rotation
 * itself before the mirror step. Other modes pass the base result straight through.
 */
package app.decode;

import codec.BaseBitmapDecoder;

import render.RenderTarget;

import transform.BitmapRotator;

import java.nio.ByteBuffer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

public final class WrappedBitmapDecoder extends BaseBitmapDecoder {
    public final int mode;

    public WrappedBitmapDecoder(RenderTarget renderTarget, int mode) {
        super(renderTarget, 7);
        this.mode = mode;
    }

    @Override
    public final Bitmap decode(ByteBuffer buffer, DecodeOptions decodeOptions) {
        // Only mode 0 has the fallback; any other mode value takes the default branch.
        switch (this.mode) {
            case 0:
                Bitmap bitmap = super.decode(buffer, decodeOptions);
                if (bitmap == null) {
                    // Fall back to BitmapFactory when the base decoder gives no bitmap.
                    byte[] bytes = new byte[buffer.remaining()];
                    buffer.get(bytes);
                    // Copying the bytes consumed the buffer, so rewinding sets its position back
                    // to zero and the buffer can be read again.
                    buffer.rewind();
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // ARGB_8888 asks for a 32-bit bitmap with an alpha channel.
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    Bitmap decoded = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
                    // Rotation is applied before mirroring; a zero rotation or no bitmap skips the
                    // extra bitmap copy.
                    if (decodeOptions.rotation != 0 && decoded != null) {
                        Matrix matrix = new Matrix();
                        matrix.postRotate(decodeOptions.rotation);
                        Bitmap rotated = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), matrix, true);
                        decoded.recycle();
                        bitmap = BitmapRotator.apply(rotated, decodeOptions.mirror);
                    } else {
                        bitmap = BitmapRotator.apply(decoded, decodeOptions.mirror);
                    }
                } else {
                    bitmap = BitmapRotator.apply(bitmap, decodeOptions.mirror);
                }
                return bitmap;
            default:
                // Here a null base result goes to BitmapRotator.apply unchanged, with no fallback
                // attempt.
                return BitmapRotator.apply(super.decode(buffer, decodeOptions), decodeOptions.mirror);
        }
    }
}
