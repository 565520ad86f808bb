/*
 * Parcelable that carries one boolean flag, written as field 1 inside a safe-parcel object header.
 * Instances are recreated through the shared CreatorFactory.
 */
package credentials.response;

import android.os.Parcel;
import android.os.Parcelable;

import creators.CreatorFactory;

import util.Helpers;

import safeparcel.AbstractSafeParcelable;

import internal.Intrinsics;

public final class BooleanResponse extends AbstractSafeParcelable {

    /**
     * CreatorFactory receives index 11 here; each response class passes its own, different index.
     */
    final public static Parcelable.Creator<BooleanResponse> CREATOR = new CreatorFactory(11);

    public final boolean enabled;

    public BooleanResponse(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        int p = Helpers.beginObjectHeader(dest, 20293);
        Helpers.writeHeader(dest, 1, 4);
        // The boolean is stored as the int 1 or 0.
        dest.writeInt(enabled ? 1 : 0);
        // The position p from beginObjectHeader is handed back here, so every field write must sit
        // between the two calls.
        Helpers.finishObjectHeader(dest, p);
    }
}
