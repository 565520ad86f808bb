package app.sessions.bridge;

import android.util.Log;

import y3.a_2;

/**
 * Runs a snapshot reply action; kind 0 swallows and logs any throwable, other kinds let it
 * propagate.
 */
public final class SnapshotReplyTask implements Runnable {
    public final int kind;
    public final a_2 action;

    public SnapshotReplyTask(a_2 action, int kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final void run() {
        a_2 action = this.action;
        switch (kind) {
            case 0:
                // A failing reply must not crash the caller; it is only logged.
                try {
                    action.a();
                } catch (Throwable e) {
                    Log.w("BrimeLio", "Replay snapshot reply dropped: " + e);
                }
                return;
            default:
                // Unlike kind 0, a throwable here reaches the thread running this task.
                action.a();
                return;
        }
    }
}
