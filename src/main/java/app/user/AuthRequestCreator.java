package app.user;

import android.os.Parcel;
import android.os.Parcelable;

import app.auth.OtpCredential;
import app.auth.TokenCredential;
import app.safeparcel.SafeParcelReader;

import java.util.ArrayList;

/**
 * Reader for AuthRequest.writeToParcel. Ids 1 token, 2 session, 3 token credentials, 4 OTP
 * credentials and 5 user record must match the writer.
 */
public final class AuthRequestCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.readHeader(parcel);
        String token = null;
        String session = null;
        ArrayList tokenCredentials = null;
        ArrayList otpCredentials = null;
        UserRecord userRecord = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The cast keeps only the low 16 bits of the header, which hold the field id.
            char c = (char) readInt;
            if (c == 1) {
                token = SafeParcelReader.readString(readInt, parcel);
            } else if (c == 2) {
                session = SafeParcelReader.readString(readInt, parcel);
            } else if (c == 3) {
                tokenCredentials = SafeParcelReader.readTypedList(parcel, readInt, TokenCredential.CREATOR);
            } else if (c == 4) {
                otpCredentials = SafeParcelReader.readTypedList(parcel, readInt, OtpCredential.CREATOR);
            } else if (c != 5) {
                SafeParcelReader.skipUnknownField(readInt, parcel);
            } else {
                userRecord = (UserRecord) SafeParcelReader.readParcelable(parcel, readInt, UserRecord.CREATOR);
            }
        }
        SafeParcelReader.finishHeader(end, parcel);
        // The int constructor skips the checks in the factories, so an empty token or null lists
        // come through unchanged.
        AuthRequest authRequest = new AuthRequest(0);
        authRequest.token = token;
        authRequest.session = session;
        authRequest.tokenCredentials = tokenCredentials;
        authRequest.otpCredentials = otpCredentials;
        authRequest.userRecord = userRecord;
        return authRequest;
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new AuthRequest[i];
    }
}
