/*
 * Parcelable credential wrapping a single session token string, which must be non-empty and is
 * written as parcel field 1.
 */
package app.auth;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Preconditions;

import app.security.StringDecryptor;

public final class SessionCredential
extends AuthCredential3 {
    public static final Parcelable.Creator<SessionCredential> CREATOR = new OneFieldCreator();
    public final String sessionToken;

    public SessionCredential(String sessionToken) {
        // Throws IllegalArgumentException for a null or empty token, so every instance holds a
        // non-empty string.
        Preconditions.checkNotEmpty(sessionToken);
        this.sessionToken = sessionToken;
    }

    @Override
    public final String getProviderId() {
        return StringDecryptor.getDecryptedString("");
    }

    @Override
    public final String getSignInMethod() {
        return StringDecryptor.getDecryptedString("");
    }

    @Override
    public final AuthCredential3 copy() {
        // The copy goes through the constructor, so it is validated again and shares the same
        // string.
        return new SessionCredential(this.sessionToken);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        // Field id 1 is the only field, so a reader must read the token under that id.
        SafeParcelWriter.writeString(parcel, 1, this.sessionToken, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
