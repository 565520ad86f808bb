package v2;

/** The draw-time walk state of one window. */
public final class WalkState {
    // A walk has run.
    public boolean walked;
    public long walkCount;
    // The capture waits for an animation to end.
    public boolean deferred;
    // No more deferring or checking.
    public final boolean closed;
    // Work out deferral even for views the walker accepts.
    public final boolean alwaysCheck;
    /**
     * Guards pending and the entries' flags, as CaptureEnd shows.
     */
    public final Object lock = new Object();
    /**
     * CaptureEnd clears this only while it still holds that entry.
     */
    public PendingCapture pending;

    public WalkState(boolean closed, boolean alwaysCheck) {
        this.closed = closed;
        this.alwaysCheck = alwaysCheck;
    }
}
