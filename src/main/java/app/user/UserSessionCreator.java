package app.user;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import android.os.Parcel;
import android.os.Parcelable;

import app.auth.OAuthCredential;

/**
 * Reads a UserSession as it writes itself: the user record (1), the sign-in's provider info (2)
 * and its pending credential (3), each taken as given.
 */
public final class UserSessionCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        UserRecord user = null;
        ProviderInfo2 providerInfo = null;
        OAuthCredential tokenData = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    user = SafeParcelReader.createParcelable(parcel, header, UserRecord.CREATOR);
                    break;
                case 2:
                    providerInfo = SafeParcelReader.createParcelable(parcel, header, ProviderInfo2.CREATOR);
                    break;
                case 3:
                    tokenData = SafeParcelReader.createParcelable(parcel, header, OAuthCredential.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new UserSession(user, providerInfo, tokenData);
    }

    @Override
    public final Object[] newArray(int size) {
        return new UserSession[size];
    }
}
