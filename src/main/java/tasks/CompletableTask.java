package tasks;

import java.util.ArrayDeque;

// A one-shot task: the first completion wins, and each listener is flushed once.
public final class CompletableTask {
    public final Object lock = new Object();
    public final ListenerQueue listeners = new ListenerQueue();
    public boolean complete;
    public Object result;
    public Exception exception;

    /**
     * Only the first call records an outcome. Later calls return early and flush nothing. The
     * check and set share lock, so two completers never both win.
     */
    void finish(Object result, Exception exception) {
        synchronized (lock) {
            if (complete) {
                return;
            }
            complete = true;
            this.result = result;
            this.exception = exception;
        }
        // The flush runs after lock is released, so listeners never run while it is held.
        listeners.flush(this);
    }

    /**
     * This is for listeners added after finish has already flushed. Such a late entry runs only
     * when this is called.
     */
    public void flushIfComplete() {
        synchronized (lock) {
            if (!complete) {
                return;
            }
        }
        listeners.flush(this);
    }

    public static final class ListenerQueue {
        private final ArrayDeque<CompletionListenerEntry> queue = new ArrayDeque<>();

        public synchronized void add(CompletionListenerEntry entry) {
            queue.add(entry);
        }

        // Each entry leaves the queue before it runs, so no listener is told twice; none runs
        // under the queue's lock.
        public void flush(CompletableTask task) {
            for (CompletionListenerEntry entry; (entry = poll()) != null; ) {
                entry.onComplete(task);
            }
        }

        /**
         * Both poll and add lock the queue, so adding and flushing from different threads never
         * interleave inside it.
         */
        private synchronized CompletionListenerEntry poll() {
            return queue.poll();
        }
    }
}
