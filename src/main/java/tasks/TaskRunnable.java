/*
 * Runs one deferred step chosen by kind: kind 19 closes out a survey manager, and any other kind
 * reports to a client holder's callback that the selector UI failed to launch.
 */
package tasks;

import errors.StatusEvent;

public final class TaskRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public TaskRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Any kind other than 19 takes the error branch, so its target must be a
        // controllers.ClientHolder or the cast throws ClassCastException.
        if (kind == 19) {
            ((surveys.SurveyManager) target).afterClose();
        } else {
            // 3 and 5: the hidden sign-in activity could not be started.
            ((controllers.ClientHolder) target).callback.onError(new StatusEvent(
                    "Failed to launch the selector UI. Hint: ensure the `context` parameter is an Activity-based context."));
        }
    }
}
