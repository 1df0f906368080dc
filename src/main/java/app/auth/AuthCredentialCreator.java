/*
 * Rebuilds an OtpCredential from a SafeParcelable parcel by reading tagged fields up to the
 * object's end offset, then passing them to its constructor.
 */
package app.auth;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.firebase_auth_api.zzair;


public final class AuthCredentialCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Fields absent from the parcel keep these defaults: null strings, null authData and 0 for
        // the long.
        String firstString = null;
        String secondString = firstString;
        zzair authData = null;
        long longValue = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // Casting the header to char keeps its low 16 bits, which SafeParcel uses as the field
            // id. Ids other than 1 to 4 are skipped rather than failing the read.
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
                    authData = SafeParcelReader.createParcelable(parcel, readInt, zzair.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        // Throws if the reads did not end exactly at the object's declared end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new OtpCredential(firstString, secondString, longValue, authData);
    }

    @Override
    public final Object[] newArray(int size) {
        return new OtpCredential[size];
    }
}
