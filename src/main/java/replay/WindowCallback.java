package replay;

import android.view.View;
import android.view.Window;

import recorder.FrameState;

/** Runs before each recorded frame: once the window no longer shows the decor view, its recording ends. */
public final class WindowCallback implements Runnable {
    public final ReplayIntegration replay;
    public final FrameState state;
    public final View decorView;
    public final Window window;

    public WindowCallback(ReplayIntegration replay, FrameState state, View decorView, Window window) {
        this.replay = replay;
        this.state = state;
        this.decorView = decorView;
        this.window = window;
    }

    @Override
    public void run() {
        // Either the window's decor view was replaced or this one was detached.
        if (window.peekDecorView() != decorView || !decorView.isAttachedToWindow()) {
            // Removing an absent key does nothing, so repeated runs are harmless.
            replay.recordings.remove(decorView);
        }
    }
}
