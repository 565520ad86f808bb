package api.call;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.crypto.tink.internal.a_2;

/**
 * A call that is executed against a connected client and reports its outcome.
 */
public abstract class ApiCall {

  /** The type of this call. */
  public final int type;

  /**
   * Subclasses pass a fixed type: 1 for result-reporting calls, 4 for unregistration, and the
   * caller's choice for feature calls.
   */
  public ApiCall(int type) {
    this.type = type;
  }

  /** Converts a {@link RemoteException} to a {@link Status} so that it can be reported. */
  public static Status statusFromRemoteException(RemoteException exception) {
    // The status code is always 19 and the message joins the exception's simple class name with
    // its localized message, e.g. "DeadObjectException: null" when there is no message.
    return new Status(
        19, exception.getClass().getSimpleName() + ": " + exception.getLocalizedMessage(), null, null);
  }

  /** Reports a failure status. */
  public abstract void failWithStatus(Status status);

  /** Report an unexpected exception that has occurred. */
  public abstract void failWithException(RuntimeException exception);

  /** Runs the call against the client of the given {@link ClientConnection}. */
  public abstract void execute(ClientConnection adapter) throws DeadObjectException;

  /** Registers the result of this call with the given listener holder. */
  public abstract void registerListener(a_2 listenerHolder, boolean isAutoResolveMissingFeatures);
}
