package backpress;

/** A back-press handler; only an enabled one takes the press. */
public final class OnBackPressedCallback {
    public final Runnable action;
    /**
     * Being volatile, a change made on any thread is seen by the next back press.
     */
    public volatile boolean enabled = true;

    public OnBackPressedCallback(Runnable action) {
        this.action = action;
    }
}
