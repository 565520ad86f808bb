/*
 * Sets up an ImageDecoder once the image header is known. It sets the target color space from
 * ColorSpaceProvider and applies BitmapUtil's settings. When the owning decoder has a render
 * target, it also passes that target's texture id and the image width and height to FlutterJNI.
 */
package app.decode;

import codec.BaseBitmapDecoder;

import render.RenderTarget;

import colorspace.ColorSpaceProvider;

import bitmaps.BitmapUtil;

import android.graphics.ColorSpace;
import android.graphics.ImageDecoder;
import android.util.Size;

import io.flutter.embedding.engine.FlutterJNI;

public final class HeaderDecodedListener implements ImageDecoder.OnHeaderDecodedListener {
    public final BaseBitmapDecoder decoder;

    public HeaderDecodedListener(BaseBitmapDecoder baseBitmapDecoder) {
        this.decoder = baseBitmapDecoder;
    }

    @Override
    public final void onHeaderDecoded(ImageDecoder imageDecoder, ImageDecoder.ImageInfo info, ImageDecoder.Source source) {
        ColorSpace.Named named = ColorSpace.Named.SRGB;
        imageDecoder.setTargetColorSpace(ColorSpaceProvider.get());
        BitmapUtil.configure(imageDecoder);
        // The cast expects the decoder's target to be a RenderTarget; a null target skips the
        // engine call entirely.
        RenderTarget target = (RenderTarget) this.decoder.target;
        if (target != null) {
            // Report the decoded image dimensions to the engine.
            Size size = info.getSize();
            FlutterJNI.b(target.textureId, size.getWidth(), size.getHeight());
        }
    }
}
