/*
 * Rebuilds an OAuthCredential from a SafeParcelable parcel, reading ids 1 to 7 in the layout
 * OAuthCredential.writeToParcel writes.
 */
package app.auth;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.firebase_auth_api.zzait;


public final class OAuthCredentialCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Fields missing from the parcel stay null; providerData is read with zzait.CREATOR only
        // when id 4 is present.
        String idToken = null;
        String email = idToken;
        String displayName = email;
        zzait providerData = null;
        String tenantId = null;
        String pendingToken = tenantId;
        String secret = pendingToken;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The char cast keeps the header's low 16 bits, the field id. Any id outside 1 to 7 is
            // skipped, so the loop still reaches the end offset.
            switch ((char) readInt) {
                case 1:
                    idToken = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 2:
                    email = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 3:
                    displayName = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 4:
                    providerData = SafeParcelReader.createParcelable(parcel, readInt, zzait.CREATOR);
                    break;
                case 5:
                    tenantId = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 6:
                    pendingToken = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 7:
                    secret = SafeParcelReader.createString(parcel, readInt);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        // Throws if the position does not land exactly on the end recorded in the header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The arguments follow constructor order, which matches field ids 1 to 7.
        return new OAuthCredential(idToken, email, displayName, providerData, tenantId, pendingToken, secret);
    }

    @Override
    public final Object[] newArray(int size) {
        return new OAuthCredential[size];
    }
}
