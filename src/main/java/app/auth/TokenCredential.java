/*
 * Holds a token credential with a required token and refresh token, an optional secret and an
 * expiration value. It converts the credential to and from JSON, and to and from SafeParcel fields
 * 1 to 4.
 */
package app.auth;

import mitt.NorthBank.LogHelper;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.firebase_auth_api.zzaag;


import org.json.JSONException;
import org.json.JSONObject;

import app.security.StringDecryptor;

public final class TokenCredential extends AuthCredential2
{
    public static final Parcelable.Creator<TokenCredential> CREATOR;
    public final String token;
    public final String secret;
    public final long expiration;
    public final String refreshToken;

    /**
     * Both token and the refresh token s pass checkNotEmpty, which throws IllegalArgumentException
     * on null or empty input.
     */
    public TokenCredential(final String token, final String secret, final long expiration, final String s) {
        Preconditions.checkNotEmpty(token);
        this.token = token;
        this.secret = secret;
        this.expiration = expiration;
        Preconditions.checkNotEmpty(s);
        this.refreshToken = s;
    }

    /**
     * Only the expiration key is checked up front. The other keys are read with optString, which
     * gives "" when a key is missing, so a missing token or refresh token makes the constructor
     * throw. For example, JSON with the expiration key but no token gives token "" and an
     * IllegalArgumentException.
     */
    public static TokenCredential fromJson(final JSONObject jsonObject) {
        final String decryptedString = StringDecryptor.getDecryptedString("");
        if (jsonObject.has(decryptedString)) {
            return new TokenCredential(jsonObject.optString(StringDecryptor.getDecryptedString("")), jsonObject.optString(StringDecryptor.getDecryptedString("")), jsonObject.optLong(decryptedString), jsonObject.optString(StringDecryptor.getDecryptedString("")));
        }
        throw new IllegalArgumentException(StringDecryptor.getDecryptedString(""));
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
            // The first entry pairs two fixed decrypted strings. putOpt leaves out null values, so
            // a null secret adds no key.
            jsonObject.putOpt(StringDecryptor.getDecryptedString(""), StringDecryptor.getDecryptedString(""));
            jsonObject.putOpt(StringDecryptor.getDecryptedString(""), this.token);
            jsonObject.putOpt(StringDecryptor.getDecryptedString(""), this.secret);
            jsonObject.putOpt(StringDecryptor.getDecryptedString(""), this.expiration);
            jsonObject.putOpt(StringDecryptor.getDecryptedString(""), this.refreshToken);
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
        // expiration is the only long field; the ids and types must match what the CREATOR reads.
        SafeParcelWriter.writeLong(parcel, 3, this.expiration);
        SafeParcelWriter.writeString(parcel, 4, this.refreshToken, false);
        SafeParcelWriter.finishObjectHeader(parcel, n2);
    }

    static {
        CREATOR = new ProviderInfoCreator();
    }
}
