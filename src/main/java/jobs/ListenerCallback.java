/*
 * Told that a task finished and whether it needs rescheduling.
 */
package jobs;

import common.TaskResult;

public interface ListenerCallback {
    void dispatch(TaskResult task, boolean needsReschedule);
}
