package app.sessions.bridge;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.PixelCopy;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import messaging.MethodChannel;

import replay.SnapshotReply;
import tasks.Request;
import work.storage.DispatchRunnable;

import y2.SnapshotCallback;

/**
 * The replay plugin's manager: while active it snapshots the current activity's window once a
 * second and sends the pixels to the Dart side on the replay channel.
 */
public class ReplayManager {
    // Every attached manager.
    public static final LinkedHashSet instances = new LinkedHashSet();
    // The replay channel of the last attached manager.
    public static MethodChannel lastChannel;
    // Frames are turned into bytes off the main thread.
    static final Executor WORKER = Executors.newSingleThreadExecutor(r -> {
        // A daemon thread, so it never keeps the JVM from exiting.
        Thread thread = new Thread(r, "replay-snapshot");
        thread.setDaemon(true);
        return thread;
    });

    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reschedules itself only while active, giving one refresh per second; clearing active or
     * calling stop ends the loop.
     */
    public final Runnable ticker = () -> {
        if (this.active) {
            refresh();
            // The delay counts from the end of refresh, and the copies refresh started are still
            // in progress.
            handler.postDelayed(this.ticker, 1000L);
        }
    };
    public MethodChannel channel;
    public Activity currentActivity;
    // Resumed activities other than the current one: while any is counted, the current one is covered.
    public int activityCount;
    public boolean stopped;
    public boolean active;
    // The last frame sent, so an unchanged screen is not sent again.
    public int[] pixels = new int[0];

    public void attach(Activity activity, MethodChannel channel) {
        currentActivity = activity;
        // Every attach replaces lastChannel, so it names the channel of the most recent manager.
        lastChannel = this.channel = channel;
        instances.add(this);
        // Lifecycle events of every activity in the application reach this manager's
        // ActivityTracker.
        activity.getApplication().registerActivityLifecycleCallbacks(new ActivityTracker(this));
    }

    public void stop() {
        active = false;
        // Only a tick that is already queued is removed; a copy already in progress still
        // finishes.
        handler.removeCallbacks(ticker);
    }

    // Snapshots the current activity while it is started and nothing covers it.
    public void refresh() {
        Activity activity = currentActivity;
        // Window PixelCopy needs API 26 (O), so nothing is captured below that.
        if (!active || stopped || activityCount > 0 || activity == null || channel == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        View root = activity.getWindow().getDecorView();
        // Frames are sent in dp, not device pixels.
        float scale = 1f / root.getResources().getDisplayMetrics().density;
        // Example: a 1080x2400 px view at density 2.75 gives a 392x872 frame.
        int width = (int) (root.getWidth() * scale);
        int height = (int) (root.getHeight() * scale);
        // A view that is not yet laid out has zero size, so this tick is skipped.
        if (width <= 0 || height <= 0) {
            return;
        }
        // The window first, then each SurfaceView (the Flutter view draws there, outside the window's surface).
        ArrayList items = new ArrayList();
        items.add(root);
        addSurfaces(root, items);
        // This is the root's position in the window, and every region is placed relative to it.
        int[] at = new int[2];
        root.getLocationInWindow(at);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Capture starts at region 0, and the result is compared with the frame sent last.
        captureSnapshot(items, bitmap, pixels, at[0], at[1], scale, 0, new Request(this, bitmap, new SnapshotReply(channel, width, height), 5));
    }

    static void addSurfaces(View view, ArrayList items) {
        if (view instanceof SurfaceView) {
            items.add(view);
        } else if (view instanceof ViewGroup group) {
            for (int i = 0; i < group.getChildCount(); i++) {
                addSurfaces(group.getChildAt(i), items);
            }
        }
    }

    /**
     * Copies region number {@code retries} of items into bitmap; its PixelCopyListener runs the
     * next step through CaptureTask. After the last region the callback sends the frame, unless it
     * equals pixels, the frame sent before.
     */
    public void captureSnapshot(ArrayList items, Bitmap bitmap, int[] pixels, int offsetX, int offsetY, float scale, int retries, Request callback) {
        // retries is the index of the next region; reaching items.size() means every region is in
        // bitmap.
        if (retries >= items.size()) {
            int[] frame = new int[bitmap.getWidth() * bitmap.getHeight()];
            bitmap.getPixels(frame, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            // An unchanged frame is dropped and its bitmap recycled; pixels keeps the earlier
            // copy.
            if (Arrays.equals(frame, pixels)) {
                bitmap.recycle();
                return;
            }
            // The frame is stored before the callback runs, so the next tick compares against it.
            this.pixels = frame;
            callback.run();
            return;
        }
        View view = (View) items.get(retries);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Math.max(1, ...) keeps a zero-sized view from making createBitmap throw.
        Bitmap part = Bitmap.createBitmap(Math.max(1, (int) (view.getWidth() * scale)), Math.max(1, (int) (view.getHeight() * scale)), Bitmap.Config.ARGB_8888);
        // The offset is in dp. Example: a view 300 px below the root at density 2.0 is drawn 150
        // down.
        PixelCopyListener listener = new PixelCopyListener(bitmap, part, (int) ((at[0] - offsetX) * scale), (int) ((at[1] - offsetY) * scale),
                new CaptureTask(this, items, bitmap, pixels, offsetX, offsetY, scale, retries, callback));
        try {
            if (view instanceof SurfaceView surface) {
                // Copy results are delivered on the main-looper handler.
                PixelCopy.request(surface, part, listener, handler);
            } else {
                // Other views are copied from the activity's window over their own window
                // rectangle, in pixels.
                PixelCopy.request(currentActivity.getWindow(), new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight()), part, listener, handler);
            }
        } catch (RuntimeException noSurface) {
            // A region without a surface yet counts as a failed copy; the capture goes on.
            listener.onPixelCopyFinished(PixelCopy.ERROR_SOURCE_INVALID);
        }
    }

    // The finished frame is turned into RGBA bytes on the worker (DispatchRunnable kind 8), which hands them to reply.
    public void sendFrame(Bitmap bitmap, SnapshotCallback reply) {
        // There is a single worker thread, so frames are converted one at a time and in order.
        WORKER.execute(new DispatchRunnable(this, bitmap, reply, 8));
    }
}
