package app.user;

import app.auth.OAuthCredential;
import app.auth.OtpCredential;
import app.auth.TokenCredential;
import app.safeparcel.SafeParcelReader;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Builds a ProviderSignIn. Its ids differ from AuthRequest's: 1 token credentials, 2 nested
 * AuthRequest, 3 string, 4 OAuthCredential, 5 user record, 6 OTP credentials.
 */
public final class ResultCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int i;
        int end = SafeParcelReader.readHeader(parcel);
        ArrayList tokenCredentials = null;
        AuthRequest authRequest = null;
        String str = null;
        OAuthCredential oAuthCredential = null;
        UserRecord userRecord = null;
        ArrayList otpCredentials = null;
        // Each field header int carries the field id in its low 16 bits, which the char cast
        // keeps. Unknown ids are skipped, and fields absent from the parcel stay null in the
        // result.
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            switch ((char) readInt) {
                case 1:
                    i = end;
                    tokenCredentials = SafeParcelReader.readTypedList(parcel, readInt, TokenCredential.CREATOR);
                    break;
                case 2:
                    i = end;
                    authRequest = (AuthRequest) SafeParcelReader.readParcelable(parcel, readInt, AuthRequest.CREATOR);
                    break;
                case 3:
                    i = end;
                    str = SafeParcelReader.readString(readInt, parcel);
                    break;
                case 4:
                    i = end;
                    oAuthCredential = (OAuthCredential) SafeParcelReader.readParcelable(parcel, readInt, OAuthCredential.CREATOR);
                    break;
                case 5:
                    i = end;
                    userRecord = (UserRecord) SafeParcelReader.readParcelable(parcel, readInt, UserRecord.CREATOR);
                    break;
                case 6:
                    i = end;
                    otpCredentials = SafeParcelReader.readTypedList(parcel, readInt, OtpCredential.CREATOR);
                    break;
                default:
                    i = end;
                    SafeParcelReader.skipUnknownField(readInt, parcel);
                    break;
            }
            end = i;
        }
        SafeParcelReader.finishHeader(end, parcel);
        return new ProviderSignIn(tokenCredentials, authRequest, str, oAuthCredential, userRecord, otpCredentials);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new ProviderSignIn[i];
    }
}
