package common;

/** Identifies the work spec a listener is told about. */
public class TaskResult {
    /**
     * Final, so the id a listener sees never changes after construction.
     */
    public final String id;

    public TaskResult(String id) {
        this.id = id;
    }
}
