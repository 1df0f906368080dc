package app.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.firebase_auth_api.zzair;

import safeparcel.ParcelReader;

public final class AuthCredentialCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        String firstString = null;
        String secondString = firstString;
        zzair authData = null;
        long longValue = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            switch ((char) readInt) {
                case 1:
                    firstString = ParcelReader.readString(readInt, parcel);
                    break;
                case 2:
                    secondString = ParcelReader.readString(readInt, parcel);
                    break;
                case 3:
                    longValue = ParcelReader.readLong(readInt, parcel);
                    break;
                case 4:
                    authData = (zzair) ParcelReader.readParcelable(parcel, readInt, zzair.CREATOR);
                    break;
                default:
                    ParcelReader.skipField(readInt, parcel);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(end, parcel);
        return new OtpCredential(firstString, secondString, longValue, authData);
    }

    @Override
    public final Object[] newArray(int size) {
        return new OtpCredential[size];
    }
}
