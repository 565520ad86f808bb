/*
 * Rebuilds one credential response type from a Parcel, the type chosen by kind from 11 to 28.
 * createFromParcel walks the fields inside the object's size, keeps only fields 1 and 2, decodes
 * them with read according to kind, and passes them to the matching constructor; newArray picks
 * the array element class from TYPES by the same kind.
 */
package creators;

import android.app.PendingIntent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import credentials.response.*;

import java.lang.reflect.Array;

// Reads the credential responses back from the layout util.Helpers writes: an object header
// (id 20293 and size), then each field's header (id and size) and value. Unknown fields are skipped.
public final class CreatorFactory implements Parcelable.Creator {
    /**
     * Indexed by kind minus 11: kind 11 gives BooleanResponse, kind 23 gives
     * PendingIntentResponseL at index 12, and kind 28 gives EmptyResponseQ; the slots for kinds 18
     * and 21 hold null.
     */
    private static final Class[] TYPES = {BooleanResponse.class, EmptyResponseB.class, EmptyResponseC.class,
            BooleanResponseD.class, BooleanResponseE.class, CredentialPendingResponse.class,
            CredentialTypeRequest.class, null, BundleResponseI.class, BundleResponseJ.class, null,
            BundleResponseK.class, PendingIntentResponseL.class, PendingIntentResponseM.class,
            EmptyResponseN.class, EmptyResponseO.class, EmptyResponseP.class, EmptyResponseQ.class};

    public final int kind;

    public CreatorFactory(int kind) {
        this.kind = kind;
    }

    /**
     * The header's top 16 bits give the size directly unless they are all ones, in which case the
     * size follows as the next int; header 0x00080001 gives size 8, header 0xFFFF0002 reads it.
     */
    private static int size(Parcel in, int header) {
        return (header & 0xFFFF0000) == 0xFFFF0000 ? in.readInt() : header >>> 16;
    }

    private Object read(Parcel in, int id) {
        // Chooses the decoder by kind and, for kinds 16 and 17, by field id; kinds 11, 14 and 15
        // read an int and treat any nonzero value as true.
        switch (kind) {
            case 11: case 14: case 15:
                return in.readInt() != 0;
            case 16:
                if (id == 2) {
                    return CredentialTypeRequest.CREATOR.createFromParcel(in);
                }
                return PendingIntent.CREATOR.createFromParcel(in);
            case 17:
                return id == 1 ? in.readString() : in.readBundle(getClass().getClassLoader());
            case 23: case 24:
                return PendingIntent.CREATOR.createFromParcel(in);
            default:
                return in.readBundle(getClass().getClassLoader());
        }
    }

    @Override
    public Object createFromParcel(Parcel in) {
        int header = in.readInt();
        int size = size(in, header);
        // End of the object body, measured from just after its size, so the loop stops at the
        // object's last field.
        int end = in.dataPosition() + size;
        // Slots 1 and 2 hold the two field ids read; slot 0 stays unused, and a field that never
        // appears stays null.
        Object[] fields = new Object[3];
        while (in.dataPosition() < end) {
            header = in.readInt();
            int id = header & 0xFFFF;
            size = size(in, header);
            int next = in.dataPosition() + size;
            if (id == 1 || id == 2) {
                fields[id] = read(in, id);
            }
            // Jumps to the next field header whatever read consumed, so skipped ids and padding
            // are stepped over.
            in.setDataPosition(next);
        }
        // False when field 1 is missing or not a Boolean, so the boolean kinds default to false.
        boolean flag = Boolean.TRUE.equals(fields[1]);
        switch (kind) {
            case 11: return new BooleanResponse(flag);
            case 12: return new EmptyResponseB();
            case 13: return new EmptyResponseC();
            case 14: return new BooleanResponseD(flag);
            case 15: return new BooleanResponseE(flag);
            case 16: return new CredentialPendingResponse((PendingIntent) fields[1], (CredentialTypeRequest) fields[2]);
            case 17: return new CredentialTypeRequest((String) fields[1], (Bundle) fields[2]);
            case 19: return new BundleResponseI((Bundle) fields[1]);
            case 20: return new BundleResponseJ((Bundle) fields[1]);
            case 22: return new BundleResponseK((Bundle) fields[1]);
            case 23: return new PendingIntentResponseL((PendingIntent) fields[1]);
            case 24: return new PendingIntentResponseM((PendingIntent) fields[1]);
            case 25: return new EmptyResponseN();
            case 26: return new EmptyResponseO();
            case 27: return new EmptyResponseP();
            default: return new EmptyResponseQ();
        }
    }

    @Override
    public Object[] newArray(int size) {
        return (Object[]) Array.newInstance(TYPES[kind - 11], size);
    }
}
