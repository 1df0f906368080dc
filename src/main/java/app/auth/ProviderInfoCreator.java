/*
 * Rebuilds a TokenCredential from a SafeParcelable parcel with strings under ids 1, 2 and 4 and a
 * long under id 3.
 */
package app.auth;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import android.os.Parcel;
import android.os.Parcelable;


public final class ProviderInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Absent strings stay null and an absent long stays 0.
        String firstString = null;
        String secondString = firstString;
        String thirdString = secondString;
        long longValue = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The field id is the header's low 16 bits; unknown ids are skipped.
            switch ((char) readInt) {
                case 1:
                    firstString = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 2:
                    secondString = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 3:
                    longValue = SafeParcelReader.readLong(parcel, readInt);
                    break;
                case 4:
                    thirdString = SafeParcelReader.createString(parcel, readInt);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Constructor order differs from id order: the id 4 string comes last, after the long from
        // id 3.
        return new TokenCredential(firstString, secondString, longValue, thirdString);
    }

    @Override
    public final Object[] newArray(int size) {
        return new TokenCredential[size];
    }
}
