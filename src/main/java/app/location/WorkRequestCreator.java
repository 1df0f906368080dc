/*
 * Rebuilds a WorkRequest from a SafeParcel-encoded parcel, mapping field ids 1 to 9 one-to-one
 * onto the constructor's parameters in the same order and skipping any other id.
 */
package app.location;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.WorkSource;


public final class WorkRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Each value starts at null, 0 or false and keeps that default when its field is absent,
        // as happens when WorkRequest leaves a null object field out.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String tag = null;
        String contextTag = null;
        int[] codes = null;
        String label = null;
        WorkSource workSource = null;
        long timeMillis = 0;
        long extraTimeMillis = 0;
        boolean alternateEnabled = false;
        boolean enabled = false;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The char cast keeps only the low 16 bits of the header, the field id; the upper bits
            // carry the size information the read calls use.
            switch ((char) header) {
                case 1:
                    timeMillis = SafeParcelReader.readLong(parcel, header);
                    break;
                case 2:
                    enabled = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 3:
                    workSource = SafeParcelReader.createParcelable(parcel, header, WorkSource.CREATOR);
                    break;
                case 4:
                    tag = SafeParcelReader.createString(parcel, header);
                    break;
                case 5:
                    codes = SafeParcelReader.createIntArray(parcel, header);
                    break;
                case 6:
                    alternateEnabled = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 7:
                    label = SafeParcelReader.createString(parcel, header);
                    break;
                // '\b' is 8 and '\t' below is 9.
                case '\b':
                    extraTimeMillis = SafeParcelReader.readLong(parcel, header);
                    break;
                case '\t':
                    contextTag = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Throws if the read position does not land exactly on the object end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new WorkRequest(timeMillis, enabled, workSource, tag, codes, alternateEnabled, label, extraTimeMillis, contextTag);
    }

    @Override
    public final Object[] newArray(int size) {
        return new WorkRequest[size];
    }
}
