/*
 * Holds an identifier and secret pair as an AuthCredential3 with fixed provider and sign-in method
 * strings. Both values must be non-empty, and they are serialized as SafeParcel fields 1 and 2.
 */
package app.auth;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import android.os.Parcel;
import android.os.Parcelable;


import app.security.StringDecryptor;

public final class PairCredential extends AuthCredential3
{
    public static final Parcelable.Creator<PairCredential> CREATOR;
    public final String identifier;
    public final String secret;

    public PairCredential(final String identifier, final String secret) {
        // Each checkNotEmpty throws IllegalArgumentException on a null or empty value, so an
        // instance always has both strings.
        Preconditions.checkNotEmpty(identifier);
        this.identifier = identifier;
        Preconditions.checkNotEmpty(secret);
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
        // copy rebuilds through the constructor, so both checks run again on the new instance.
        return new PairCredential(this.identifier, this.secret);
    }

    @Override
    public final void writeToParcel(final Parcel parcel, final int n) {
        // Field ids 1 and 2 must match what the CREATOR reads.
        final int n2 = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, this.identifier, false);
        SafeParcelWriter.writeString(parcel, 2, this.secret, false);
        SafeParcelWriter.finishObjectHeader(parcel, n2);
    }

    static {
        CREATOR = new StringPairCreator();
    }
}
