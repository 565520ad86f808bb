/*
 * Wraps a no-argument action as a Runnable whose kind chooses the error handling. Kind 0 catches
 * any Throwable, Errors included, and logs a warning. Every other kind calls the action directly,
 * so its exceptions reach whoever runs the task.
 */
package app.sessions.bridge;

import android.util.Log;
import kotlin.jvm.functions.Function0;

public final class SnapshotReplyTask implements Runnable {
    public final int kind;
    public final Function0 action;

    public SnapshotReplyTask(Function0 action, int kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // A failing reply must not crash the caller; it is only logged.
                try {
                    action.invoke();
                } catch (Throwable e) {
                    Log.w("BrimeLio", "Replay snapshot reply dropped: " + e);
                }
                return;
            default:
                action.invoke();
                return;
        }
    }
}
