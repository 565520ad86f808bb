package callbacks;

import com.google.crypto.tink.internal.a_2;

import tasks.CompletableTask;
import tasks.TaskCompleter;

// Kind 18: once the task completes, its completer leaves the listener holder.
public final class IndexedCallback {
    public final a_2 holder;
    public final TaskCompleter completer;
    public final int kind;

    public IndexedCallback(a_2 holder, TaskCompleter completer, int kind) {
        this.holder = holder;
        this.completer = completer;
        this.kind = kind;
    }

    /**
     * The task argument is not read; only the completer given at construction is removed.
     */
    public void onComplete(CompletableTask task) {
        holder.b.remove(completer);
    }
}
