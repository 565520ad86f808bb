package requests;

// A queued request; onDone runs once its result is stored.
public final class RequestQueueItem {
    /**
     * This stays null until the result is stored, and schedule skips caching while it is null.
     */
    public ResultHolder result;
    public final Runnable onDone;

    public RequestQueueItem(Runnable onDone) {
        this.onDone = onDone;
    }
}
