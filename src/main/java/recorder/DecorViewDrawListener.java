package recorder;

import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;

import api.DateProvider;
import norlavo.DecorViewCallback;
import replay.WindowCallback;
import support.ContextHolder;

/** Turns the decor view's draws into recorded frames, at most one a second, run on the main handler. */
public final class DecorViewDrawListener implements ViewTreeObserver.OnDrawListener, Runnable {
    static final long THROTTLE_MS = 1000L;
    public final View view;
    // value: the main-thread Handler.
    public final ContextHolder holder;
    public final DateProvider dates;
    public final DecorViewCallback onFrame;
    public final WindowCallback window;
    long lastFrame;
    /**
     * While a run is posted, further draws are ignored, so many draws become one frame.
     */
    boolean scheduled;

    public DecorViewDrawListener(View view, ContextHolder holder, DateProvider dates, DecorViewCallback onFrame, WindowCallback window) {
        this.view = view;
        this.holder = holder;
        this.dates = dates;
        this.onFrame = onFrame;
        this.window = window;
    }

    // A draw only schedules a frame; the view tree must not change while it draws.
    @Override
    public void onDraw() {
        if (scheduled) {
            return;
        }
        scheduled = true;
        ((Handler) holder.value).postDelayed(this, Math.max(0L, lastFrame + THROTTLE_MS - dates.currentTimeMillis()));
    }

    @Override
    public void run() {
        // Cleared first, so a draw during this frame can schedule the next one.
        scheduled = false;
        // Taken before the work, so the throttle counts from the frame's start.
        lastFrame = dates.currentTimeMillis();
        // The window check runs before the frame is taken.
        window.run();
        onFrame.run();
    }
}
