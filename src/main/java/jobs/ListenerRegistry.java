package jobs;

import java.util.ArrayList;
import java.util.HashMap;

/** The running workers by work spec id, and the listeners told when one has executed. */
public final class ListenerRegistry {
    public final Object lock = new Object();
    public final ArrayList<ListenerCallback> listeners = new ArrayList<>();
    public final HashMap<String, WorkerHolder> workers = new HashMap<>();

    /** Stops the token's worker, if running, for the given stop reason. */
    public void release(TokenKey token, int reason) {
        WorkerHolder holder;
        synchronized (lock) {
            // Removed under the lock, so only one release finds and cancels a worker.
            holder = workers.remove(token.id);
        }
        if (holder != null) {
            // The reason is set before cancel, so code seeing the cancellation can read it.
            holder.stopReason = reason;
            holder.job.cancel(true);
        }
    }
}
