package replay;

import recorder.FrameState;
import views.GlobalLayoutListener;

// The decor view's layout listener, removable as an ObserverHolder's layoutListener.
public final class LayoutListener extends GlobalLayoutListener {
    /**
     * Adds only its own type to GlobalLayoutListener.
     */
    public LayoutListener(FrameState state) {
        super(state);
    }
}
