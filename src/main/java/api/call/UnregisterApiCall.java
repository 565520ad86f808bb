/*
 * Type-4 call whose execution completes its task with Boolean.FALSE, unless the task is already
 * complete. Status failures reach the task as ApiStatusException. Remote failures are converted
 * with statusFromRemoteException first, and a dead connection is rethrown after being reported. It
 * registers nothing, needs no feature resolution and reports null required features.
 */
package api.call;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.crypto.tink.internal.a_2;

import client.ApiStatusException;
import tasks.CompletableTask;
import tasks.TaskCompleter;

/** An {@link ApiCall} that reports unregistration results through a {@link TaskCompleter}. */
public final class UnregisterApiCall extends FeatureAwareApiCall {

	public final TaskCompleter completer;

	public UnregisterApiCall(TaskCompleter completer) {
		super(4);
		this.completer = completer;
	}

	@Override
	public void failWithStatus(Status status) {
		// The failure is wrapped in ApiStatusException, not built through StatusExceptions as in
		// FeatureApiCall.
		completer.setException(new ApiStatusException(status));
	}

	@Override
	public void failWithException(RuntimeException exception) {
		completer.setException(exception);
	}

	@Override
	public void execute(ClientConnection adapter) throws DeadObjectException {
		try {
			unregisterListener(adapter);
		} catch (DeadObjectException remoteException) {
			failWithStatus(statusFromRemoteException(remoteException));
			// The task already holds the failure when the caller sees the rethrown dead
			// connection.
			throw remoteException;
		} catch (RemoteException remoteException) {
			failWithStatus(statusFromRemoteException(remoteException));
		} catch (RuntimeException exception) {
			completer.setException(exception);
		}
	}

	@Override
	public void registerListener(a_2 listenerHolder, boolean isAutoResolveMissingFeatures) {
		// Do nothing.
	}

	@Override
	public boolean requiresFeatureResolution(ClientConnection adapter) {
		if (adapter.registrationMethods.get(null) != null) {
			throw new ClassCastException();
		}
		return false;
	}

	@Override
	public features.ApiFeature[] getRequiredFeatures(ClientConnection adapter) {
		if (adapter.registrationMethods.get(null) != null) {
			throw new ClassCastException();
		}
		return null;
	}

	public void unregisterListener(ClientConnection adapter) throws RemoteException {
		if (adapter.registrationMethods.remove(null) != null) {
			throw new ClassCastException();
		}
		// Complete the task with FALSE unless it is already complete.
		CompletableTask task = completer.task;
		// The check and the set happen together under the task lock, so a task that is already
		// complete keeps its earlier result and this call returns without flushing.
		synchronized (task.lock) {
			if (task.complete) {
				return;
			}
			task.complete = true;
			task.result = Boolean.FALSE;
		}
		// Listeners are flushed outside the lock, and only by the call that set the result.
		task.listeners.flush(task);
	}
}
