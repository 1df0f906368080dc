/*
 * Credential carrying seven values, one of them a zzait object, written as SafeParcel fields 1 to
 * 7 and rebuilt by OAuthCredentialCreator through this same constructor. The first argument passes
 * through zzae.zzb before being stored, and that stored value serves as both provider id and
 * sign-in method. fromProviderInfo builds an instance from a zzait value alone.
 */
package app.auth;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.firebase_auth_api.zzae;
import com.google.android.gms.internal.firebase_auth_api.zzait;

import app.security.StringDecryptor;

public final class OAuthCredential extends SessionInfo {

    public static final Parcelable.Creator<OAuthCredential> CREATOR = new OAuthCredentialCreator();

    public final String idToken;
    public final String email;
    public final String displayName;
    public final zzait providerData;

    public final String tenantId;

    public final String pendingToken;

    public final String secret;

    public OAuthCredential(String idToken, String email,
                           String displayName,
                           zzait providerData,
                           String tenantId,
                           String pendingToken,
                           String secret) {
        // copy and the creator both pass values back through this constructor, so idToken goes
        // through zzae.zzb again each time.
        this.idToken = zzae.zzb(idToken);
        this.email = email;
        this.displayName = displayName;
        this.providerData = providerData;
        this.tenantId = tenantId;
        this.pendingToken = pendingToken;
        this.secret = secret;
    }

    /**
     * getProviderId and getSignInMethod return the same field, so the two always agree for this
     * class.
     */
    @Override
    public final String getProviderId() {
        return this.idToken;
    }

    @Override
    public final String getSignInMethod() {
        return this.idToken;
    }

    @Override
    public final AuthCredential3 copy() {
        return new OAuthCredential(this.idToken, this.email, this.displayName, this.providerData, this.tenantId, this.pendingToken, this.secret);
    }

    @Override
    public final String getSessionId() {
        return this.displayName;
    }

    public static OAuthCredential fromProviderInfo(zzait providerData) {
        // A null providerData throws here; every other field, including the argument passed to
        // zzae.zzb, is null.
        Preconditions.checkNotNull(providerData, StringDecryptor.getDecryptedString(""));
        return new OAuthCredential(null, null, null, providerData, null, null, null);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, this.idToken, false);
        SafeParcelWriter.writeString(parcel, 2, this.email, false);
        SafeParcelWriter.writeString(parcel, 3, this.displayName, false);
        // flags is passed on, so the nested parcelable is written with the caller's write flags.
        SafeParcelWriter.writeParcelable(parcel, 4, this.providerData, flags, false);
        SafeParcelWriter.writeString(parcel, 5, this.tenantId, false);
        SafeParcelWriter.writeString(parcel, 6, this.pendingToken, false);
        SafeParcelWriter.writeString(parcel, 7, this.secret, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }


}
