package snapshots;

// The latest snapshot of a session.
public final class SnapshotCache {
    /**
     * data is final, so each new snapshot means a new cache.
     */
    public final Object data;

    public SnapshotCache(Object data) {
        this.data = data;
    }
}
