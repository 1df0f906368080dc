package app.auth;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.ParcelReader;

public final class UserInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        String providerId = null;
        String email = providerId;
        String displayName = providerId;
        String photoUrl = providerId;
        String phoneNumber = providerId;
        String tenantId = providerId;
        String lastSignInTimestamp = providerId;
        String refreshToken = providerId;
        boolean emailVerified = false;
        boolean newUser = emailVerified;
        int creationTimestamp = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            switch ((char) readInt) {
                case 1:
                    providerId = ParcelReader.readString(readInt, parcel);
                    break;
                case 2:
                    email = ParcelReader.readString(readInt, parcel);
                    break;
                case 3:
                    displayName = ParcelReader.readString(readInt, parcel);
                    break;
                case 4:
                    photoUrl = ParcelReader.readString(readInt, parcel);
                    break;
                case 5:
                    emailVerified = ParcelReader.readBoolean(readInt, parcel);
                    break;
                case 6:
                    phoneNumber = ParcelReader.readString(readInt, parcel);
                    break;
                case 7:
                    newUser = ParcelReader.readBoolean(readInt, parcel);
                    break;
                case 8:
                    tenantId = ParcelReader.readString(readInt, parcel);
                    break;
                case 9:
                    creationTimestamp = ParcelReader.readInt(readInt, parcel);
                    break;
                case 10:
                    lastSignInTimestamp = ParcelReader.readString(readInt, parcel);
                    break;
                case 11:
                    refreshToken = ParcelReader.readString(readInt, parcel);
                    break;
                default:
                    ParcelReader.skipField(readInt, parcel);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(end, parcel);
        return new UserInfo(providerId, email, displayName, photoUrl, emailVerified, phoneNumber, newUser, tenantId,
                creationTimestamp, lastSignInTimestamp, refreshToken);
    }

    @Override
    public final Object[] newArray(int size) {
        return new UserInfo[size];
    }
}
