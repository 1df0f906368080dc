package app.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.y_2;

import app.security.StringDecryptor;

public final class AnonymousCredential extends AuthCredential3
{
    public static final Parcelable.Creator<AnonymousCredential> CREATOR;
    public final String uid;

    public AnonymousCredential(final String uid) {
        y_2.e(uid);
        this.uid = uid;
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
        return new AnonymousCredential(this.uid);
    }

    @Override
    public final void writeToParcel(final Parcel parcel, final int n) {
        final int n2 = V2.c_2.n(20293, parcel);
        V2.c_2.j(parcel, 1, this.uid, false);
        V2.c_2.o(n2, parcel);
    }

    static {
        CREATOR = new SingleTokenCreator();
    }
}
