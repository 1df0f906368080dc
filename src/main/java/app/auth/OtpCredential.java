/*
 * Holds a token credential with a non-empty token, an optional secret, an expiration value and a
 * required zzair proof. It converts the credential to and from JSON through fromJson and toJson.
 * It also writes SafeParcel fields 1 to 4 through writeToParcel, and the CREATOR reads them back.
 * JSON keys and error messages all come from StringDecryptor.
 */
package app.auth;

import mitt.NorthBank.LogHelper;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.firebase_auth_api.zzaag;
import com.google.android.gms.internal.firebase_auth_api.zzair;


import org.json.JSONException;
import org.json.JSONObject;

import app.security.StringDecryptor;

public final class OtpCredential extends AuthCredential2
{
    public static final Parcelable.Creator<OtpCredential> CREATOR;
    public final String token;
    public final String secret;
    public final long expiration;
    public final zzair proof;

    /**
     * checkNotEmpty throws on a null or empty token and checkNotNull throws on a null proof, so no
     * instance is returned without both.
     */
    public OtpCredential(final String token, final String secret, final long expiration, final zzair proof) {
        Preconditions.checkNotEmpty(token);
        this.token = token;
        this.secret = secret;
        this.expiration = expiration;
        Preconditions.checkNotNull(proof, StringDecryptor.getDecryptedString(""));
        this.proof = proof;
    }

    /**
     * First the expiration key must exist; it is read with optLong, which gives 0 when the value
     * is not a number. Then a second key must map to a non-null value. If either check fails, an
     * IllegalArgumentException is thrown with its own message. Token and secret are read with
     * optString, so a missing token becomes "" and the constructor then throws.
     */
    public static OtpCredential fromJson(final JSONObject jsonObject) {
        final String decryptedString = StringDecryptor.getDecryptedString("");
        if (jsonObject.has(decryptedString)) {
            final long optLong = jsonObject.optLong(decryptedString);
            if (jsonObject.opt(StringDecryptor.getDecryptedString("")) != null) {
                return new OtpCredential(jsonObject.optString(StringDecryptor.getDecryptedString("")), jsonObject.optString(StringDecryptor.getDecryptedString("")), optLong, new zzair());
            }
            throw new IllegalArgumentException(StringDecryptor.getDecryptedString(""));
        }
        else {
            throw new IllegalArgumentException(StringDecryptor.getDecryptedString(""));
        }
    }

    @Override
    public final String getToken() {
        return this.token;
    }

    @Override
    public final String getSecret() {
        return this.secret;
    }

    @Override
    public final long getExpiration() {
        return this.expiration;
    }

    @Override
    public final String getProviderId() {
        return StringDecryptor.getDecryptedString("");
    }

    @Override
    public final JSONObject toJson() {
        final JSONObject jsonObject = new JSONObject();
        try {
            // The first entry pairs two fixed decrypted strings rather than a field. putOpt skips
            // null values, so a null secret leaves its key out.
            jsonObject.putOpt(StringDecryptor.getDecryptedString(""), StringDecryptor.getDecryptedString(""));
            jsonObject.putOpt(StringDecryptor.getDecryptedString(""), this.token);
            jsonObject.putOpt(StringDecryptor.getDecryptedString(""), this.secret);
            jsonObject.putOpt(StringDecryptor.getDecryptedString(""), this.expiration);
            jsonObject.putOpt(StringDecryptor.getDecryptedString(""), this.proof);
            return jsonObject;
        }
        catch (JSONException ex) {
            LogHelper.log(StringDecryptor.getDecryptedString(""), StringDecryptor.getDecryptedString(""));
            throw new zzaag(ex);
        }
    }

    @Override
    public final void writeToParcel(final Parcel parcel, final int n) {
        final int n2 = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, this.token, false);
        SafeParcelWriter.writeString(parcel, 2, this.secret, false);
        // expiration is written as a long and proof as a nested parcelable, with the caller's
        // flags n passed on.
        SafeParcelWriter.writeLong(parcel, 3, this.expiration);
        SafeParcelWriter.writeParcelable(parcel, 4, this.proof, n, false);
        SafeParcelWriter.finishObjectHeader(parcel, n2);
    }

    static {
        CREATOR = new AuthCredentialCreator();
    }
}
