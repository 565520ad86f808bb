package work.storage;

/** A running worker, known by its work spec's id. */
public final class WorkerHolder {
    public final String workSpec;

    /**
     * The id is kept as given; nothing checks it.
     */
    public WorkerHolder(String workSpec) {
        this.workSpec = workSpec;
    }
}
