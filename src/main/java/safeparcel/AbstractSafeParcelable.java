/*
 * Base Parcelable that reports no special contents, such as file descriptors, from
 * describeContents.
 */
package safeparcel;

import android.os.Parcelable;

public abstract class AbstractSafeParcelable implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }
}
