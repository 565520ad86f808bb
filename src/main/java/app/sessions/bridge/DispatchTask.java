package app.sessions.bridge;

/**
 * Runs a callback on the target by a numeric kind; every kind currently calls the target's deliver
 * with a null argument.
 */
public final class DispatchTask implements Runnable {
    public final int kind;
    public final DispatchTarget target;

    public DispatchTask(DispatchTarget target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                target.deliver(null);
                return;
            default:
                target.deliver(null);
                return;
        }
    }
}
