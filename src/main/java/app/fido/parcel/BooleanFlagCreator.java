/*
 * Reads one parcelled flag by walking the SafeParcel fields between the object header and its end.
 * It keeps field 1 as a boolean and steps over every other field.
 */
package app.fido.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads a {@link BooleanFlag} (id 1).
 */
public final class BooleanFlagCreator implements Parcelable.Creator<BooleanFlag> {
    @Override
    public BooleanFlag createFromParcel(Parcel parcel) {
        // Stays false when the parcel has no field 1; a repeated field 1 leaves the last value
        // read.
        boolean value = false;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Casting to char keeps the low 16 bits of the header, which hold the field id.
            switch ((char) header) {
                case 1:
                    value = SafeParcelReader.readBoolean(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new BooleanFlag(value);
    }

    @Override
    public BooleanFlag[] newArray(int size) {
        return new BooleanFlag[size];
    }
}
