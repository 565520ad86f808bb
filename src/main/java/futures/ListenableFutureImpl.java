/*
 * Holds one outcome that is set once, by a value, an exception, a cancel or another future. Every
 * completion goes through complete, which under the monitor swaps the pending sentinel for the new
 * state, takes the listeners and wakes blocked get calls. Outside the monitor it then passes a
 * cancel on to the chained source and runs the listeners. Once chained by setFuture, only the
 * source's completion or a cancel can finish this future.
 */
package futures;

import java.util.ArrayList;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A settable future like AndroidX's AbstractFuture: state is the result once set, a CancelledFuture
 * once cancelled, or a Failure. A future chained by setFuture completes as its source does, and
 * cancelling it cancels the source.
 */
public class ListenableFutureImpl implements FutureHandle {
    /**
     * A private sentinel instead of null, so null stays a valid result distinct from pending.
     */
    private static final Object PENDING = new Object();
    public volatile Object state = PENDING;
    private ListenableFutureImpl source;
    private final ArrayList<Runnable> listeners = new ArrayList<>();

    public boolean setResult(Object value) {
        return complete(value, false);
    }

    public boolean setException(Throwable cause) {
        return complete(new Failure(cause), false);
    }

    @Override
    public boolean cancel(boolean interrupt) {
        return complete(new CancelledFuture(interrupt), false);
    }

    public boolean setFuture(ListenableFutureImpl src) {
        Object s;
        boolean took;
        synchronized (this) {
            s = state;
            // Chaining succeeds once, and only while this future is pending and unchained.
            took = s == PENDING && source == null;
            if (took) {
                source = src;
            }
        }
        if (!took) {
            // A future that was cancelled earlier passes its cancel, with the same interrupt flag,
            // on to the new source.
            if (s instanceof CancelledFuture c) {
                src.cancel(c.interrupt);
            }
            return false;
        }
        // Copies src's final state here, even a cancel or failure, when src finishes, or at once
        // if it already has.
        src.whenDone(() -> complete(src.state, true));
        return true;
    }

    private boolean complete(Object s, boolean fromSource) {
        ListenableFutureImpl src;
        ArrayList<Runnable> run;
        synchronized (this) {
            // Once chained, only the source or a cancel may complete this future.
            if (state != PENDING || source != null && !fromSource && !(s instanceof CancelledFuture)) {
                return false;
            }
            state = s;
            src = source;
            // Listeners are taken and cleared under the lock but run after it, so each runs
            // exactly once.
            run = new ArrayList<>(listeners);
            listeners.clear();
            notifyAll();
        }
        if (src != null && s instanceof CancelledFuture c) {
            src.cancel(c.interrupt);
        }
        for (Runnable r : run) {
            r.run();
        }
        return true;
    }

    private void whenDone(Runnable r) {
        synchronized (this) {
            if (state == PENDING) {
                listeners.add(r);
                return;
            }
        }
        // The future is already done, so the listener runs now, on the caller's thread.
        r.run();
    }

    @Override
    public synchronized Object get() throws InterruptedException, ExecutionException {
        // Loops so a wakeup that leaves the state pending waits again; the notifyAll in complete
        // ends the wait.
        while (state == PENDING) {
            wait();
        }
        return result();
    }

    @Override
    public synchronized Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        // One fixed deadline: with a 2 s timeout, waking after 1.5 s leaves 0.5 s for the next
        // wait.
        long end = System.nanoTime() + unit.toNanos(timeout);
        while (state == PENDING) {
            long left = end - System.nanoTime();
            if (left <= 0) {
                throw new TimeoutException();
            }
            TimeUnit.NANOSECONDS.timedWait(this, left);
        }
        return result();
    }

    private Object result() throws ExecutionException {
        if (state instanceof CancelledFuture) {
            throw new CancellationException("Task was cancelled.");
        }
        if (state instanceof Failure f) {
            throw new ExecutionException(f.cause);
        }
        return state;
    }

    @Override
    public boolean isCancelled() {
        return state instanceof CancelledFuture;
    }

    @Override
    public boolean isDone() {
        return state != PENDING;
    }

    private record Failure(Throwable cause) {
    }
}
