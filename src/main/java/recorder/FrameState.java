package recorder;

// What the listeners of one decor view share about its recorded frames.
public final class FrameState {
    /**
     * Cleared at each recorded frame in DecorViewCallback.
     */
    public volatile boolean layoutChanged;
}
