package app.auth;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.ParcelReader;

public final class EmailCredentialCreator2 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        String email = null;
        String password = email;
        String sessionInfo = password;
        String tenantId = sessionInfo;
        boolean emailLinkSignIn = false;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            switch ((char) readInt) {
                case 1:
                    email = ParcelReader.readString(readInt, parcel);
                    break;
                case 2:
                    password = ParcelReader.readString(readInt, parcel);
                    break;
                case 3:
                    sessionInfo = ParcelReader.readString(readInt, parcel);
                    break;
                case 4:
                    tenantId = ParcelReader.readString(readInt, parcel);
                    break;
                case 5:
                    emailLinkSignIn = ParcelReader.readBoolean(readInt, parcel);
                    break;
                default:
                    ParcelReader.skipField(readInt, parcel);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(end, parcel);
        return new EmailCredential2(email, password, sessionInfo, tenantId, emailLinkSignIn);
    }

    @Override
    public final Object[] newArray(int size) {
        return new EmailCredential2[size];
    }
}
