/*
 * Holds every argument of a ReplayManager.captureSnapshot call so that the capture can be run
 * again later as a no-argument function. Invoking it repeats the call with the same items, bitmap,
 * pixel buffer, offsets, scale and callback; only the retry count changes.
 */
package app.sessions.bridge;

import android.graphics.Bitmap;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import tasks.Request;

public final class CaptureTask implements Function0 {
    public final ReplayManager owner;
    public final ArrayList items;
    public final Bitmap bitmap;
    public final int[] pixels;
    public final int offsetX;
    public final int offsetY;
    public final float scale;
    /**
     * This is the attempt count of the capture the task was made from. A task built with 0 re-runs
     * the capture as attempt 1, and one built with 2 re-runs it as attempt 3.
     */
    public final int retries;
    public final Request callback;

    public CaptureTask(ReplayManager owner, ArrayList items, Bitmap bitmap, int[] pixels, int offsetX, int offsetY, float scale, int retries, Request callback) {
        this.owner = owner;
        this.items = items;
        this.bitmap = bitmap;
        this.pixels = pixels;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.scale = scale;
        this.retries = retries;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        // Runs the capture again with the attempt count increased by one.
        this.owner.captureSnapshot(this.items, this.bitmap, this.pixels, this.offsetX, this.offsetY, this.scale, this.retries + 1, this.callback);
        return Unit.INSTANCE;
    }
}
