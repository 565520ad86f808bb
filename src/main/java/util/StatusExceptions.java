/*
 * Wraps a Play services Status in an ApiStatusException, which is returned rather than thrown.
 */
package util;

import client.ApiStatusException;

import com.google.android.gms.common.api.Status;

public final class StatusExceptions {
    public static Exception fromStatus(Status status) {
        return new ApiStatusException(status);
    }
}
