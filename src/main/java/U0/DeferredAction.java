package U0;

/** A deferred action, run when asked. */
public final class DeferredAction implements Runnable {
    public final Runnable action;

    public DeferredAction(Runnable action) {
        this.action = action;
    }

    @Override
    public void run() {
        // Any exception from action propagates to whoever calls run.
        action.run();
    }
}
