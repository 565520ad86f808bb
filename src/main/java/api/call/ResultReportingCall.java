/*
 * Runs a type-1 call whose outcome is held by an ApiMethodResult, and turns every failure into a
 * failed Status on that result. Remote exceptions give code 8 with the exception's message, and a
 * dead connection is also rethrown. Runtime exceptions give code 10. An IllegalStateException
 * raised while recording a failure is logged under "ApiCallRunner" and goes no further.
 */
package api.call;

import android.os.DeadObjectException;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.common.api.Status;
import com.google.crypto.tink.internal.a_2;

import pending.ApiMethodResult;
import support.Strings;

/**
 * An {@link ApiCall} that reports results back via a {@link ApiMethodResult}.
 */
public final class ResultReportingCall extends ApiCall {

  public final ApiMethodResult pendingResult;

  public ResultReportingCall(ApiMethodResult pendingResult) {
    super(1);
    this.pendingResult = pendingResult;
  }

  @Override
  public void failWithStatus(Status status) {
    try {
      // Reporting never throws an IllegalStateException back to the caller; it is only logged.
      pendingResult.setFailedResult(status);
    } catch (IllegalStateException exception) {
      Log.w("ApiCallRunner", "Exception reporting failure", exception);
    }
  }

  @Override
  public void failWithException(RuntimeException exception) {
    // Report an unexpected exception as a failed result.
    Status status =
        new Status(
            10,
            Strings.concat(exception.getClass().getSimpleName(), ": ", exception.getLocalizedMessage()),
            null,
            null);
    // For example, new IllegalArgumentException("bad") yields status 10 with text
    // "IllegalArgumentException: bad".
    try {
      pendingResult.setFailedResult(status);
    } catch (IllegalStateException reportingException) {
      Log.w("ApiCallRunner", "Exception reporting failure", reportingException);
    }
  }

  @Override
  public void execute(ClientConnection adapter) throws DeadObjectException {
    // The outer catch also covers runtime exceptions thrown by setFailedResult inside the inner
    // catch blocks, routing them through failWithException.
    try {
      try {
        pendingResult.executeOn(adapter.client);
      } catch (DeadObjectException exception) {
        // The failure is recorded on the result before rethrowing, so the result holds status 8
        // even while the caller handles the dead connection.
        pendingResult.setFailedResult(new Status(8, exception.getLocalizedMessage(), null, null));
        throw exception;
      } catch (RemoteException exception) {
        pendingResult.setFailedResult(new Status(8, exception.getLocalizedMessage(), null, null));
      }
    } catch (RuntimeException exception) {
      // An unexpected error occurred, so report it as a failed result.
      failWithException(exception);
    }
  }

  @Override
  public void registerListener(a_2 listenerHolder, boolean isAutoResolveMissingFeatures) {
    listenerHolder.a.put(pendingResult, isAutoResolveMissingFeatures);
    // A PendingResultCleanup built from the same holder and result is attached after the result is
    // stored in the holder.
    pendingResult.addListener(new PendingResultCleanup(listenerHolder, pendingResult));
  }
}
