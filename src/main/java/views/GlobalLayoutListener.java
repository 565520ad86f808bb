package views;

import android.view.ViewTreeObserver;

import recorder.FrameState;

// A new layout marks the next recorded frame as changed.
public class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final FrameState state;

    public GlobalLayoutListener(FrameState state) {
        this.state = state;
    }

    @Override
    public void onGlobalLayout() {
        // Only sets the flag; nothing here clears it.
        state.layoutChanged = true;
    }
}
