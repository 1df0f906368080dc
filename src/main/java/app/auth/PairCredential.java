package app.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.y_2;

import app.security.StringDecryptor;

public final class PairCredential extends AuthCredential3
{
    public static final Parcelable.Creator<PairCredential> CREATOR;
    public final String identifier;
    public final String secret;

    public PairCredential(final String identifier, final String secret) {
        y_2.e(identifier);
        this.identifier = identifier;
        y_2.e(secret);
        this.secret = secret;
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
        return new PairCredential(this.identifier, this.secret);
    }

    @Override
    public final void writeToParcel(final Parcel parcel, final int n) {
        final int n2 = V2.c_2.n(20293, parcel);
        V2.c_2.j(parcel, 1, this.identifier, false);
        V2.c_2.j(parcel, 2, this.secret, false);
        V2.c_2.o(n2, parcel);
    }

    static {
        CREATOR = new StringPairCreator();
    }
}
