/*
 * Wraps a DispatchTask, built from three objects and a kind, as a Runnable; running it calls the
 * task's invoke.
 */
package tasks;

import norlavo.DispatchTask;

/** A DispatchTask posted as a Runnable. */
public final class Request implements Runnable {
    public final DispatchTask task;

    public Request(Object first, Object second, Object third, int kind) {
        task = new DispatchTask(first, second, third, kind);
    }

    @Override
    public void run() {
        task.invoke();
    }
}
