package util;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import ranges.Range;

// Range building, and the parcel writer of the credential responses: each object and each
// variable-size field starts with a header int (size << 16 | id), or 0xFFFF << 16 | id followed by
// the size when the size is not yet known or too large; absent (null) fields are left out.
public final class Helpers {
    public static Range range(int start, int end) {
        return new Range(start, end);
    }

    public static void writeHeader(Parcel dest, int id, int size) {
        // Sizes from 0xFFFF up do not fit the upper 16 bits, so the long form writes the size
        // next. For example, id 2 with size 8 gives the single int 0x00080002.
        if (size >= 0xFFFF) {
            dest.writeInt(0xFFFF0000 | id);
            dest.writeInt(size);
        } else {
            dest.writeInt(size << 16 | id);
        }
    }

    // Returns where the content starts; finishObjectHeader fills in its size.
    public static int beginObjectHeader(Parcel dest, int id) {
        dest.writeInt(0xFFFF0000 | id);
        // A placeholder that finishObjectHeader overwrites.
        dest.writeInt(0);
        // The returned position is just after the placeholder int.
        return dest.dataPosition();
    }

    public static void finishObjectHeader(Parcel dest, int start) {
        int end = dest.dataPosition();
        // The size int sits 4 bytes before start. For example, start 108 and end 120 writes 12 at
        // 104, then returns to 120.
        dest.setDataPosition(start - 4);
        dest.writeInt(end - start);
        dest.setDataPosition(end);
    }

    public static void writeBundle(Parcel dest, int id, Bundle value) {
        // A null value writes nothing, not even a header. The same holds for the other writers.
        if (value != null) {
            int start = beginObjectHeader(dest, id);
            dest.writeBundle(value);
            finishObjectHeader(dest, start);
        }
    }

    public static void writeParcelable(Parcel dest, int id, Parcelable value, int flags) {
        if (value != null) {
            int start = beginObjectHeader(dest, id);
            value.writeToParcel(dest, flags);
            finishObjectHeader(dest, start);
        }
    }

    public static void writeString(Parcel dest, int id, String value) {
        if (value != null) {
            int start = beginObjectHeader(dest, id);
            dest.writeString(value);
            finishObjectHeader(dest, start);
        }
    }
}
