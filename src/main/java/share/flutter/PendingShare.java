package share.flutter;

import java.util.concurrent.atomic.AtomicBoolean;

/** A share waiting for its answer: finished once answered, pending holds the call's result until then. */
public class PendingShare {
    /**
     * This is atomic so that of racing answers, only one can win compareAndSet(false, true).
     */
    public final AtomicBoolean finished = new AtomicBoolean(false);
    public Object pending;

    public PendingShare(Object pending) {
        this.pending = pending;
    }
}
