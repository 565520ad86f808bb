/*
 * Runs a method's remote call against a connected client and reports the outcome only through the
 * TaskCompleter's task. execute pulls a RemoteCall out of the delegate MethodSpec's payload and
 * invokes it with the client and the completer. Remote failures become a failed status with code
 * 19. Runtime failures complete the task exceptionally. A DeadObjectException escapes to the
 * caller. The feature-resolution answers come straight from the outer MethodSpec: its auto-resolve
 * flag, and its own payload read as an ApiFeature array.
 */
package api.call;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.crypto.tink.internal.a_2;

import callbacks.IndexedCallback;
import features.ApiFeature;
import methods.MethodSpec;
import support.StatusExceptionMapper;
import tasks.CallbackExecutors;
import tasks.CompletableTask;
import tasks.CompletionListenerEntry;
import tasks.TaskCompleter;
import util.StatusExceptions;

/**
 * An {@link ApiCall} that reports results back via a {@link TaskCompleter}, and which can be
 * auto-resolved for feature availability if requested by the calling method.
 */
public final class FeatureApiCall
    extends FeatureAwareApiCall {

  public final TaskCompleter completer;

  public final MethodSpec method;

  public final StatusExceptionMapper features;

  /** Constructs a {@link FeatureApiCall}. */
  public FeatureApiCall(int type,
      MethodSpec method, TaskCompleter completer, StatusExceptionMapper features) {
    super(type);
    this.completer = completer;
    this.method = method;
    this.features = features;
    // Type 2 may not be combined with auto-resolving methods, so such a combination fails here at
    // construction rather than later; for example, new FeatureApiCall(2, m, c, f) with
    // m.autoResolveMissingFeatures true throws.
    if (type == 2 && method.autoResolveMissingFeatures) {
      throw new IllegalArgumentException(
          "Best-effort write calls cannot pass methods that should auto-resolve missing features.");
    }
  }

  @Override
  public void failWithStatus(Status status) {
    // The status is turned into an exception by StatusExceptions, so task listeners only ever see
    // exceptions, never a bare Status.
    completer.setException(StatusExceptions.fromStatus(status));
  }

  @Override
  public void failWithException(RuntimeException exception) {
    completer.setException(exception);
  }

  // Rethrows a checked exception without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
      // At the call site T is inferred as RuntimeException, so the compiler lets a checked
      // Throwable be thrown without a throws clause.
      throw (T)t;
  }

  @Override
  public void execute(ClientConnection adapter) {
    try {
      try {
        ((RemoteCall) ((MethodSpec) this.method.delegate).payload).invoke(adapter.client, this.completer);
      } catch (DeadObjectException exception) {
        // This catch must come before the RemoteException one, because DeadObjectException is a
        // subclass; it leaves the task untouched and lets the caller deal with the dead
        // connection.
        throw exception;
      } catch (RemoteException exception) {
        // For example, a RemoteException with message "x" produces status 19 with text
        // "RemoteException: x".
        failWithStatus(statusFromRemoteException(exception));
      } catch (RuntimeException exception) {
        this.completer.setException(exception);
      }
    } catch (Throwable thrown) {
      // This is how a DeadObjectException leaves execute, even though the override declares no
      // checked exception.
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public void registerListener(a_2 listenerHolder, boolean isAutoResolveMissingFeatures) {
    // The completer is stored with the flag in the holder before the completion callback is
    // attached.
    listenerHolder.b.put(completer, isAutoResolveMissingFeatures);

    // Add a completion callback to the task and deliver it if the task is already complete.
    IndexedCallback callback = new IndexedCallback(listenerHolder, completer, 18);
    CompletableTask task = completer.task;
    task.listeners.add(new CompletionListenerEntry(CallbackExecutors.DEFAULT, callback));
    // If the task already finished, the new listener is delivered at once, so registering after
    // completion still notifies.
    task.flushIfComplete();
  }

  @Override
  public boolean requiresFeatureResolution(ClientConnection adapter) {
    return method.autoResolveMissingFeatures;
  }

  @Override
  public ApiFeature[] getRequiredFeatures(ClientConnection adapter) {
    // This reads the outer method's payload, unlike execute, which reads the delegate's payload.
    return (ApiFeature[]) method.payload;
  }
}
