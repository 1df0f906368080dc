/*
 * Carries the data for a sign-in request and writes it as a SafeParcelable. create fills token and
 * userRecord, while fromSession fills session and sorts the given credentials into token and
 * one-time-code lists. writeToParcel writes the fields under ids 1 to 5, and AuthRequestCreator
 * reads them back by the same ids.
 */
package app.user;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import android.os.Parcel;
import android.os.Parcelable;

import app.auth.AuthCredential2;
import app.auth.DataModel;
import app.auth.OtpCredential;
import app.auth.TokenCredential;
import app.security.StringDecryptor;

import com.google.android.gms.common.internal.Preconditions;

import java.util.ArrayList;
import java.util.List;

public final class AuthRequest extends DataModel {
    public static final Parcelable.Creator<AuthRequest> CREATOR = new AuthRequestCreator();
    public ArrayList tokenCredentials;
    public ArrayList otpCredentials;
    public String session;
    public UserRecord userRecord;
    public String token;

    private AuthRequest() {
    }

    /**
     * Used by AuthRequestCreator, which then sets every field directly; the int argument is
     * ignored.
     */
    public AuthRequest(int i) {
    }

    public static AuthRequest create(String str, UserRecord userRecord) {
        // A null or empty token throws before any object is built.
        Preconditions.checkNotEmpty(str);
        AuthRequest authRequest = new AuthRequest();
        authRequest.token = str;
        authRequest.userRecord = userRecord;
        return authRequest;
    }

    public static AuthRequest fromSession(String str, List list) {
        Preconditions.checkNotNull(list);
        Preconditions.checkNotEmpty(str);
        AuthRequest authRequest = new AuthRequest();
        authRequest.tokenCredentials = new ArrayList();
        authRequest.otpCredentials = new ArrayList();
        // Each credential goes into exactly one list by its runtime type. Any other type aborts
        // the build with an IllegalArgumentException whose message ends in the provider id, so a
        // partly sorted request is never returned.
        for (AuthCredential2 authCredential2 : (List<AuthCredential2>) list) {
            if (authCredential2 instanceof TokenCredential) {
                authRequest.tokenCredentials.add((TokenCredential) authCredential2);
            } else if (authCredential2 instanceof OtpCredential) {
                authRequest.otpCredentials.add((OtpCredential) authCredential2);
            } else {
                String providerId = authCredential2.getProviderId();
                throw new IllegalArgumentException(StringDecryptor.getDecryptedString("zzqx").concat(providerId));
            }
        }
        authRequest.session = str;
        return authRequest;
    }

    @Override // app.auth.DataModel
    public final void writeToParcel(Parcel parcel, int i) {
        // Field ids must stay in step with AuthRequestCreator; because every write passes false, a
        // null field is left out of the parcel rather than written as null.
        int i2 = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, this.token, false);
        SafeParcelWriter.writeString(parcel, 2, this.session, false);
        SafeParcelWriter.writeTypedList(parcel, 3, this.tokenCredentials, false);
        SafeParcelWriter.writeTypedList(parcel, 4, this.otpCredentials, false);
        SafeParcelWriter.writeParcelable(parcel, 5, this.userRecord, i, false);
        SafeParcelWriter.finishObjectHeader(parcel, i2);
    }
}
