package recorder;

import observers.ObserverHolder;
import replay.LayoutListener;

// The listeners added to one decor view, kept so they can be removed (work.storage.DispatchRunnable kind 5).
public final class ViewRecording extends ObserverHolder {
    public final FrameState state;

    /**
     * Stored as the ObserverHolder's pair, so both can be removed later.
     */
    public ViewRecording(DecorViewDrawListener drawListener, LayoutListener layoutListener, FrameState state) {
        super(drawListener, layoutListener);
        this.state = state;
    }
}
