package work.storage;

import androidx.work.impl.WorkDatabase;

import java.util.ArrayList;
import java.util.HashMap;

/** The running workers by work spec id, the listeners told when one has executed, and the work database. */
public final class ListenerRegistry {
    public static final String TAG = "WM-Processor";
    public final Object lock = new Object();
    public final ArrayList<ListenerCallback> listeners = new ArrayList<>();
    /**
     * Keyed by work spec id.
     */
    public final HashMap<String, WorkerHolder> workers = new HashMap<>();
    public final WorkDatabase database;

    public ListenerRegistry(WorkDatabase database) {
        this.database = database;
    }

    /**
     * These methods do not take lock. Concurrent use of the HashMap needs lock held around them.
     */
    public Object getWorker(String workSpecId) {
        return workers.get(workSpecId);
    }

    public void removeWorker(String workSpecId) {
        workers.remove(workSpecId);
    }
}
