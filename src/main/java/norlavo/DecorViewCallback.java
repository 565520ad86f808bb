package norlavo;

import android.view.View;

import recorder.FrameState;
import replay.ReplayIntegration;

/** Kind 3, the draw callback: a throttled draw of a shown decor view becomes one recorded frame. */
public final class DecorViewCallback implements Runnable {
    public final ReplayIntegration replay;
    public final View decorView;
    public final FrameState state;
    public final int kind;

    public DecorViewCallback(ReplayIntegration replay, View decorView, FrameState state, int kind) {
        this.replay = replay;
        this.decorView = decorView;
        this.state = state;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (!ReplayIntegration.ACTIVE.get() || !decorView.isShown()) {
            return;
        }
        state.frames++;
        state.lastFrameAt = replay.config.dateProvider.currentTimeMillis();
        state.layoutChanged = false;
    }
}
