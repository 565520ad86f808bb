/*
 * Told when a task has executed, with a flag saying whether its work needs rescheduling.
 */
package work.storage;

import support.TaskResult;

public interface ListenerCallback {
    void onExecuted(TaskResult task, boolean needsReschedule);
}
