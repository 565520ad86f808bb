package support;

import com.google.android.gms.common.api.Status;

import util.StatusExceptions;

// Turns a failure status into the exception a call's task fails with.
public final class StatusExceptionMapper {
    public Exception getException(Status status) {
        return StatusExceptions.fromStatus(status);
    }
}
