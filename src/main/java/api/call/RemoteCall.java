package api.call;

import android.os.RemoteException;

import tasks.TaskCompleter;

// The remote work of a call: runs against the client and completes the task.
public interface RemoteCall {
    /**
     * This is declared to throw RemoteException, so binder failures may escape to the caller.
     */
    void invoke(Object client, TaskCompleter completer) throws RemoteException;
}
