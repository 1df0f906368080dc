/*
 * Holds a single non-empty uid as an AuthCredential3 and reports fixed provider and sign-in method
 * strings. It writes the uid as SafeParcel field 1, and the CREATOR set in the static block
 * rebuilds it.
 */
package app.auth;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import android.os.Parcel;
import android.os.Parcelable;


import app.security.StringDecryptor;

public final class AnonymousCredential extends AuthCredential3
{
    public static final Parcelable.Creator<AnonymousCredential> CREATOR;
    public final String uid;

    public AnonymousCredential(final String uid) {
        // The constructor rejects a null or empty uid, so no instance is built without one.
        Preconditions.checkNotEmpty(uid);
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
        // copy goes back through the constructor, so the non-empty check runs again on the new
        // instance.
        return new AnonymousCredential(this.uid);
    }

    @Override
    public final void writeToParcel(final Parcel parcel, final int n) {
        final int n2 = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, this.uid, false);
        SafeParcelWriter.finishObjectHeader(parcel, n2);
    }

    static {
        CREATOR = new SingleTokenCreator();
    }
}
