package tasks;

import app.callback.CallbackRunnable;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/** A serial executor: tasks run one at a time, in order, on the backing executor. */
public final class TaskGuard implements Executor {
    public final Executor executor;
    private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    private Runnable active;

    public TaskGuard(Executor executor) {
        this.executor = executor;
    }

    @Override
    public synchronized void execute(Runnable task) {
        tasks.add(new CallbackRunnable(this, task, 22));
        // Starts the chain only when idle. Otherwise the task is picked up by a later release.
        if (active == null) {
            release();
        }
    }

    /** Called when a task is over: hands the next one, if any, to the executor. */
    public synchronized void release() {
        // Setting active to null on an empty queue lets the next execute start at once. While
        // tasks are queued, each release hands on exactly one.
        active = tasks.poll();
        if (active != null) {
            executor.execute(active);
        }
    }
}
