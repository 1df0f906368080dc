/*
 * Rebuilds an AuthRequest from a parcel written by AuthRequest.writeToParcel. It reads field
 * headers until the object's end position, dispatches on each header's field id, and skips ids it
 * doesn't know.
 */
package app.user;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import android.os.Parcel;
import android.os.Parcelable;

import app.auth.OtpCredential;
import app.auth.TokenCredential;

import java.util.ArrayList;

public final class AuthRequestCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String token = null;
        String session = null;
        ArrayList tokenCredentials = null;
        ArrayList otpCredentials = null;
        UserRecord userRecord = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The header packs the field id in its low 16 bits, and the char cast keeps just the
            // id; the full int is still passed on so the reader can find the field's size.
            char c = (char) readInt;
            if (c == 1) {
                token = SafeParcelReader.createString(parcel, readInt);
            } else if (c == 2) {
                session = SafeParcelReader.createString(parcel, readInt);
            } else if (c == 3) {
                tokenCredentials = SafeParcelReader.createTypedList(parcel, readInt, TokenCredential.CREATOR);
            } else if (c == 4) {
                otpCredentials = SafeParcelReader.createTypedList(parcel, readInt, OtpCredential.CREATOR);
            } else if (c != 5) {
                // Ids outside 1 to 5 are skipped; id 5 is the only one that reaches the final
                // else.
                SafeParcelReader.skipUnknownField(parcel, readInt);
            } else {
                userRecord = SafeParcelReader.createParcelable(parcel, readInt, UserRecord.CREATOR);
            }
        }
        // Throws if reading stopped short of, or ran past, the declared end of the object.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Any field absent from the parcel stays null on the rebuilt request.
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
