package futures;

/** The state a ListenableFutureImpl holds once cancelled. */
public final class CancelledFuture {
    /**
     * A chained source is cancelled with this same interrupt flag.
     */
    public final boolean interrupt;

    public CancelledFuture(boolean interrupt) {
        this.interrupt = interrupt;
    }
}
