/*
 * Pairs a completion callback with the executor that runs it; onComplete gives the callback the
 * finished task through that executor.
 */
package tasks;

import callbacks.IndexedCallback;

import java.util.concurrent.Executor;

// A completion callback and the executor it runs on.
public final class CompletionListenerEntry {
    public final Executor executor;
    public final IndexedCallback callback;

    public CompletionListenerEntry(Executor executor, IndexedCallback callback) {
        this.executor = executor;
        this.callback = callback;
    }

    /**
     * The callback runs wherever the executor puts it: inline for a direct executor, or later for
     * a queueing one.
     */
    public void onComplete(CompletableTask task) {
        executor.execute(() -> callback.onComplete(task));
    }
}
