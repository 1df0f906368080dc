/*
 * Rebuilds an m_2 from a safe-parcel holding up to four optional values: integers under ids 1 and
 * 2, and floats under ids 3 and 4. They are passed to m_2's constructor in that order.
 */
package o3;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads m_2 from a parcel, as it writes itself.
 */
public final class U_2 implements Parcelable.Creator<m_2> {
    @Override
    public m_2 createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Boxed types let an absent field stay null, which differs from a parcel that holds 0.
        Integer first = null;
        Integer second = null;
        Float third = null;
        Float fourth = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    first = SafeParcelReader.readIntegerObject(parcel, header);
                    break;
                case 2:
                    second = SafeParcelReader.readIntegerObject(parcel, header);
                    break;
                case 3:
                    third = SafeParcelReader.readFloatObject(parcel, header);
                    break;
                case 4:
                    fourth = SafeParcelReader.readFloatObject(parcel, header);
                    break;
                default:
                    // Other ids are skipped, so the reader tolerates fields it does not know.
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new m_2(first, second, third, fourth);
    }

    @Override
    public m_2[] newArray(int size) {
        return new m_2[size];
    }
}
