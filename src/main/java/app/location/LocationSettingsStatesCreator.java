/*
 * Decodes a LocationSettingsStates safe-parcel into a six-slot boolean array indexed by field id
 * minus one. It hands the slots to the constructor in order once the read has stopped at the
 * object's end.
 */
package app.location;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a LocationSettingsStates: the six flags under ids 1 to 6, in constructor order. A missing
 * id reads as false, and unknown ids are skipped.
 */
public final class LocationSettingsStatesCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        boolean[] flags = new boolean[6];
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            int id = SafeParcelReader.getFieldId(header);
            // The range test keeps id - 1 within 0..5: id 3 fills flags[2], the constructor's
            // third argument, and a repeated id overwrites the earlier value.
            if (id >= 1 && id <= 6) {
                flags[id - 1] = SafeParcelReader.readBoolean(parcel, header);
            } else {
                SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new LocationSettingsStates(flags[0], flags[1], flags[2], flags[3], flags[4], flags[5]);
    }

    @Override
    public final Object[] newArray(int size) {
        return new LocationSettingsStates[size];
    }
}
