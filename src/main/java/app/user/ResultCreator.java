/*
 * Rebuilds a ProviderSignIn from a SafeParcelable parcel. Field ids 1 to 6 give token credentials,
 * an AuthRequest, a string, an OAuthCredential, a UserRecord and one-time-code credentials.
 * Unknown ids are skipped, and the final end check rejects a parcel whose fields don't line up
 * with its declared size.
 */
package app.user;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import app.auth.OAuthCredential;
import app.auth.OtpCredential;
import app.auth.TokenCredential;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class ResultCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int i;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        ArrayList tokenCredentials = null;
        AuthRequest authRequest = null;
        String str = null;
        OAuthCredential oAuthCredential = null;
        UserRecord userRecord = null;
        ArrayList otpCredentials = null;
        // end is copied into i and back on every pass, so it never changes; the loop stops once
        // the read position reaches the object's end.
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            switch ((char) readInt) {
                case 1:
                    i = end;
                    tokenCredentials = SafeParcelReader.createTypedList(parcel, readInt, TokenCredential.CREATOR);
                    break;
                case 2:
                    i = end;
                    // The nested request is read with AuthRequest.CREATOR, an AuthRequestCreator,
                    // so its own header and end check apply inside this field.
                    authRequest = SafeParcelReader.createParcelable(parcel, readInt, AuthRequest.CREATOR);
                    break;
                case 3:
                    i = end;
                    str = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 4:
                    i = end;
                    oAuthCredential = SafeParcelReader.createParcelable(parcel, readInt, OAuthCredential.CREATOR);
                    break;
                case 5:
                    i = end;
                    userRecord = SafeParcelReader.createParcelable(parcel, readInt, UserRecord.CREATOR);
                    break;
                case 6:
                    i = end;
                    otpCredentials = SafeParcelReader.createTypedList(parcel, readInt, OtpCredential.CREATOR);
                    break;
                default:
                    i = end;
                    SafeParcelReader.skipUnknownField(parcel, readInt);
                    break;
            }
            end = i;
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Any field absent from the parcel reaches the constructor as null.
        return new ProviderSignIn(tokenCredentials, authRequest, str, oAuthCredential, userRecord, otpCredentials);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new ProviderSignIn[i];
    }
}
