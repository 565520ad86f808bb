package codec;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;

import app.decode.HeaderDecodedListener;

import java.io.IOException;
import java.nio.ByteBuffer;

import render.RenderTarget;

/** Decodes a picture with ImageDecoder; the header listener reports its size to the target. */
public class BaseBitmapDecoder {
    public final Object target;
    public final int kind;

    public BaseBitmapDecoder(RenderTarget target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /** Gives null when the bytes cannot be decoded. */
    public Bitmap decode(ByteBuffer buffer, DecodeOptions decodeOptions) {
        try {
            return ImageDecoder.decodeBitmap(ImageDecoder.createSource(buffer), new HeaderDecodedListener(this));
        } catch (IOException e) {
            // Only IOException becomes null; runtime exceptions from decoding still propagate to
            // the caller.
            return null;
        }
    }

    /**
     * The rotation and the mirror flag, kept together as one immutable value.
     */
    public static final class DecodeOptions {
        public final int rotation;
        public final boolean mirror;

        public DecodeOptions(int rotation, boolean mirror) {
            this.rotation = rotation;
            this.mirror = mirror;
        }
    }
}
