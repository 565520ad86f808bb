package tasks;

import java.util.concurrent.Executor;

/**
 * Executors for completion callbacks; DEFAULT adds no thread hop or queueing.
 */
public final class CallbackExecutors {
    // Runs a completion callback at once on the thread that completes or flushes the task.
    public static final Executor DEFAULT = Runnable::run;
}
