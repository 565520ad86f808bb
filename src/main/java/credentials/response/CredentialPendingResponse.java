/*
 * Parcelable that holds a PendingIntent and a CredentialTypeRequest, writing them as fields 1 and
 * 2 inside one object header. Either may be null, but not both.
 */
package credentials.response;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import creators.CreatorFactory;

import util.Helpers;

import safeparcel.AbstractSafeParcelable;

import internal.Intrinsics;

public final class CredentialPendingResponse extends AbstractSafeParcelable {

    final public static Parcelable.Creator<CredentialPendingResponse> CREATOR = new CreatorFactory(16);

    public final PendingIntent pendingIntent;
    public final CredentialTypeRequest credentialResponse;

    public CredentialPendingResponse(PendingIntent pendingIntent, CredentialTypeRequest credentialResponse) {
        this.pendingIntent = pendingIntent;
        this.credentialResponse = credentialResponse;
        // The check runs before the constructor returns, so no instance with both values null is
        // ever handed out. For example, (intent, null) is accepted, while (null, null) throws
        // IllegalArgumentException.
        if (pendingIntent == null && credentialResponse == null) {
            throw new IllegalArgumentException("pendingIntent or createCredentialResponse must be specified.");
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        int p = Helpers.beginObjectHeader(dest, 20293);
        Helpers.writeParcelable(dest, 1, pendingIntent, flags);
        // The caller's flags are passed down, so both nested parcelables are written with the same
        // flags as the outer call.
        Helpers.writeParcelable(dest, 2, credentialResponse, flags);
        Helpers.finishObjectHeader(dest, p);
    }
}
