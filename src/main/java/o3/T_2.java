/*
 * Rebuilds circle options from a safe-parcel. It creates an empty i_2 and assigns each field it
 * meets, ids 2 to 10, into the public fields a through T. The loop runs until the position reaches
 * the end given by the object header. ensureAtEnd then checks that the loop stopped exactly there.
 */
package o3;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PatternItem;

/**
 * Reads circle options from a parcel, as i_2 writes them.
 */
public final class T_2 implements Parcelable.Creator<i_2> {
    @Override
    public i_2 createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Starting from a fresh i_2 means fields absent from the parcel keep whatever i_2's
        // constructor gives them.
        i_2 options = new i_2();
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 2:
                    // The LatLng under id 2 is a nested parcelable, so LatLng's own creator reads
                    // it within this field's length.
                    options.a = SafeParcelReader.createParcelable(parcel, header, LatLng.CREATOR);
                    break;
                case 3:
                    options.b = SafeParcelReader.readDouble(parcel, header);
                    break;
                case 4:
                    options.c = SafeParcelReader.readFloat(parcel, header);
                    break;
                case 5:
                    options.d = SafeParcelReader.readInt(parcel, header);
                    break;
                case 6:
                    options.e = SafeParcelReader.readInt(parcel, header);
                    break;
                case 7:
                    options.f = SafeParcelReader.readFloat(parcel, header);
                    break;
                case 8:
                    options.R = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 9:
                    options.S = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 10:
                    // The pattern is a typed list, read element by element with PatternItem's
                    // creator.
                    options.T = SafeParcelReader.createTypedList(parcel, header, PatternItem.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return options;
    }

    @Override
    public i_2[] newArray(int size) {
        return new i_2[size];
    }
}
