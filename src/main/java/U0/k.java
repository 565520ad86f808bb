package U0;

/** A deferred action, run when asked. */
public final class k implements Runnable {
    public final Runnable action;

    public k(Runnable action) {
        this.action = action;
    }

    @Override
    public void run() {
        action.run();
    }
}
