package app.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.firebase_auth_api.zzait;

import safeparcel.ParcelReader;

public final class OAuthCredentialCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        String idToken = null;
        String email = idToken;
        String displayName = email;
        zzait providerData = null;
        String tenantId = null;
        String pendingToken = tenantId;
        String secret = pendingToken;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            switch ((char) readInt) {
                case 1:
                    idToken = ParcelReader.readString(readInt, parcel);
                    break;
                case 2:
                    email = ParcelReader.readString(readInt, parcel);
                    break;
                case 3:
                    displayName = ParcelReader.readString(readInt, parcel);
                    break;
                case 4:
                    providerData = (zzait) ParcelReader.readParcelable(parcel, readInt, zzait.CREATOR);
                    break;
                case 5:
                    tenantId = ParcelReader.readString(readInt, parcel);
                    break;
                case 6:
                    pendingToken = ParcelReader.readString(readInt, parcel);
                    break;
                case 7:
                    secret = ParcelReader.readString(readInt, parcel);
                    break;
                default:
                    ParcelReader.skipField(readInt, parcel);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(end, parcel);
        return new OAuthCredential(idToken, email, displayName, providerData, tenantId, pendingToken, secret);
    }

    @Override
    public final Object[] newArray(int size) {
        return new OAuthCredential[size];
    }
}
