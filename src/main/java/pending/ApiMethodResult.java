package pending;

import android.os.RemoteException;

import api.call.PendingResultCleanup;

import com.google.android.gms.common.api.Status;

import java.util.ArrayList;

// The pending result of a call: executeOn runs it against the client, which sets the result once;
// completion listeners run once, when it is set or at once if it already is.
public abstract class ApiMethodResult {
    private final ArrayList<PendingResultCleanup> listeners = new ArrayList<>();
    public Status result;

    public abstract void executeOn(Object client) throws RemoteException;

    public void setResult(Status status) {
        ArrayList<PendingResultCleanup> toRun;
        synchronized (this) {
            // setFailedResult goes through here too, so it also throws after a result.
            if (result != null) {
                throw new IllegalStateException("Result has already been set");
            }
            result = status;
            // Copied and cleared under the lock, run outside it, so listeners can call back in.
            toRun = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (PendingResultCleanup listener : toRun) {
            listener.onComplete(status);
        }
    }

    public void setFailedResult(Status status) {
        setResult(status);
    }

    public void addListener(PendingResultCleanup listener) {
        synchronized (this) {
            // Checked under setResult's lock, so a listener is queued or run, never missed or run
            // twice.
            if (result == null) {
                listeners.add(listener);
                return;
            }
        }
        // Runs on the caller's thread.
        listener.onComplete(result);
    }
}
