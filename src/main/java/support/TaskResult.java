package support;

/** common.TaskResult under the name the work.storage listeners take. */
public final class TaskResult extends common.TaskResult {
    public TaskResult(String id) {
        // This adds nothing to common.TaskResult.
        super(id);
    }
}
