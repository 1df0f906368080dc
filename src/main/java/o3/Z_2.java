/*
 * Rebuilds a q_2 from a safe-parcel whose only known field, id 2, is a string. Every other field
 * is skipped, and the loop stops at the end the object header declares.
 */
package o3;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads q_2 from a parcel, as it writes itself.
 */
public final class Z_2 implements Parcelable.Creator<q_2> {
    @Override
    public q_2 createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String value = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 2:
                    value = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // If id 2 never appears, q_2 is constructed with a null string.
        return new q_2(value);
    }

    @Override
    public q_2[] newArray(int size) {
        return new q_2[size];
    }
}
