/*
 * Rebuilds a ProviderInfo2 from a SafeParcelable parcel holding two strings under ids 2 and 3 and
 * two flags under ids 4 and 5.
 */
package app.auth;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import android.os.Parcel;
import android.os.Parcelable;


public final class FlaggedTokenCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Missing strings stay null and missing flags stay false, and the constructor receives
        // them in id order 2, 3, 4, 5.
        String firstString = null;
        String secondString = firstString;
        boolean firstFlag = false;
        boolean secondFlag = firstFlag;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // No case handles id 1, so a field written under it is skipped like any unknown id.
            switch ((char) readInt) {
                case 2:
                    firstString = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 3:
                    secondString = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 4:
                    firstFlag = SafeParcelReader.readBoolean(parcel, readInt);
                    break;
                case 5:
                    secondFlag = SafeParcelReader.readBoolean(parcel, readInt);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        // Fails if the field reads ran past or stopped short of the declared end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ProviderInfo2(firstString, secondString, firstFlag, secondFlag);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ProviderInfo2[size];
    }
}
