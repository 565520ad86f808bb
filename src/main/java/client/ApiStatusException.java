/*
 * An exception whose message joins the status code and the status message.
 */
package client;

import com.google.android.gms.common.api.Status;

// A failed call, carrying its status.
public class ApiStatusException extends Exception {
    public final Status status;

    public ApiStatusException(Status status) {
        // A status code 8 with message "Timeout" gives the message "8: Timeout".
        super(status.statusCode + ": " + status.statusMessage);
        this.status = status;
    }
}
