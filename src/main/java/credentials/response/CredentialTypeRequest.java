/*
 * Parcelable that pairs a type string with a data Bundle and writes them as fields 1 and 2.
 * CredentialPendingResponse can also nest it as its own field 2.
 */
package credentials.response;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import creators.CreatorFactory;

import util.Helpers;

import safeparcel.AbstractSafeParcelable;

import internal.Intrinsics;

public final class CredentialTypeRequest extends AbstractSafeParcelable {

    final public static Parcelable.Creator<CredentialTypeRequest> CREATOR = new CreatorFactory(17);

    public final String type;
    public final Bundle data;

    public CredentialTypeRequest(String type, Bundle data) {
        // Both arguments are checked before either field is set, so an instance never holds a null
        // type or null data.
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(data, "data");
        this.type = type;
        this.data = data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        int p = Helpers.beginObjectHeader(dest, 20293);
        Helpers.writeString(dest, 1, type);
        Helpers.writeBundle(dest, 2, data);
        // The position p from beginObjectHeader closes the header after both fields have been
        // written.
        Helpers.finishObjectHeader(dest, p);
    }
}
