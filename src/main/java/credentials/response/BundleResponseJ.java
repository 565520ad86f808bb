/*
 * Parcelable that wraps a single Bundle and writes it as field 1 between the object header calls.
 * Instances are rebuilt through CreatorFactory with index 20.
 */
package credentials.response;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import creators.CreatorFactory;

import util.Helpers;

import safeparcel.AbstractSafeParcelable;

import internal.Intrinsics;

public final class BundleResponseJ extends AbstractSafeParcelable {

    final public static Parcelable.Creator<BundleResponseJ> CREATOR = new CreatorFactory(20);

    public final Bundle responseBundle;

    public BundleResponseJ(Bundle responseBundle) {
        // A null Bundle is rejected here with an exception, so writeToParcel never gets a null
        // field 1.
        Intrinsics.checkNotNullParameter(responseBundle, "responseBundle");
        this.responseBundle = responseBundle;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        int p = Helpers.beginObjectHeader(dest, 20293);
        Helpers.writeBundle(dest, 1, responseBundle);
        // The position p from beginObjectHeader is handed back, closing the header after the
        // single field.
        Helpers.finishObjectHeader(dest, p);
    }
}
