/*
 * Rebuilds a PairCredential from a SafeParcelable parcel holding two strings under ids 1 and 2,
 * skipping any other id.
 */
package app.auth;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import android.os.Parcel;
import android.os.Parcelable;


public final class StringPairCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Either string stays null if its id is absent, and the pair is passed in id order.
        String firstString = null;
        String secondString = firstString;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            switch ((char) readInt) {
                case 1:
                    firstString = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 2:
                    secondString = SafeParcelReader.createString(parcel, readInt);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        // Throws if reading did not finish at the end offset.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new PairCredential(firstString, secondString);
    }

    @Override
    public final Object[] newArray(int size) {
        return new PairCredential[size];
    }
}
