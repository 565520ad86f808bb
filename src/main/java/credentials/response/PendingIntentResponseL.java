/*
 * Parcelable that wraps a single PendingIntent and writes it as field 1 inside an object header.
 * Instances are rebuilt through CreatorFactory with index 23.
 */
package credentials.response;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import creators.CreatorFactory;

import util.Helpers;

import safeparcel.AbstractSafeParcelable;

import internal.Intrinsics;

public final class PendingIntentResponseL extends AbstractSafeParcelable {

    final public static Parcelable.Creator<PendingIntentResponseL> CREATOR = new CreatorFactory(23);

    public final PendingIntent pendingIntent;

    public PendingIntentResponseL(PendingIntent pendingIntent) {
        // A null PendingIntent is rejected with an exception, so field 1 always has a value when
        // written.
        Intrinsics.checkNotNullParameter(pendingIntent, "pendingIntent");
        this.pendingIntent = pendingIntent;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        int p = Helpers.beginObjectHeader(dest, 20293);
        // The caller's flags are passed to the nested PendingIntent write.
        Helpers.writeParcelable(dest, 1, pendingIntent, flags);
        Helpers.finishObjectHeader(dest, p);
    }
}
