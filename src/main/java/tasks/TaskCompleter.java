package tasks;

// The completing side of a task.
public final class TaskCompleter {
    public final CompletableTask task = new CompletableTask();

    /**
     * Only the first of setResult and setException counts; later calls are ignored.
     */
    public void setResult(Object result) {
        task.finish(result, null);
    }

    public void setException(Exception exception) {
        task.finish(null, exception);
    }
}
