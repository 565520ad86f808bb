/*
 * Parcelable with no fields: writeToParcel emits only an object header with nothing inside.
 * Instances come from CreatorFactory with index 13.
 */
package credentials.response;

import android.os.Parcel;
import android.os.Parcelable;

import creators.CreatorFactory;

import util.Helpers;

import safeparcel.AbstractSafeParcelable;

import internal.Intrinsics;

public final class EmptyResponseC extends AbstractSafeParcelable {

    final public static Parcelable.Creator<EmptyResponseC> CREATOR = new CreatorFactory(13);

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        int p = Helpers.beginObjectHeader(dest, 20293);
        // Nothing is written between the header calls, and flags goes unused because there is no
        // nested value to pass it to.
        Helpers.finishObjectHeader(dest, p);
    }
}
