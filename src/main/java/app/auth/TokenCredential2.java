/*
 * Credential wrapping one non-empty token, written as SafeParcel field 1 and rebuilt by
 * TokenCredentialCreator. Its provider id and sign-in method are fixed strings that do not depend
 * on the token.
 */
package app.auth;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import android.os.Parcel;
import android.os.Parcelable;

import app.security.StringDecryptor;

public final class TokenCredential2 extends AuthCredential3 {
    public static final Parcelable.Creator<TokenCredential2> CREATOR = new TokenCredentialCreator();

    public final String token;

    public TokenCredential2(String token) {
        // An empty or null token throws IllegalArgumentException, which also happens when a parcel
        // lacks field 1.
        Preconditions.checkNotEmpty(token);
        this.token = token;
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
        return new TokenCredential2(this.token);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, this.token, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
