package app.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.y_2;
import com.google.android.gms.internal.firebase_auth_api.zzaag;

import mitt.NorthBank.LogBridge;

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

    public TokenCredential(final String token, final String secret, final long expiration, final String s) {
        y_2.e(token);
        this.token = token;
        this.secret = secret;
        this.expiration = expiration;
        y_2.e(s);
        this.refreshToken = s;
    }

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
            jsonObject.putOpt(StringDecryptor.getDecryptedString(""), StringDecryptor.getDecryptedString(""));
            jsonObject.putOpt(StringDecryptor.getDecryptedString(""), this.token);
            jsonObject.putOpt(StringDecryptor.getDecryptedString(""), this.secret);
            jsonObject.putOpt(StringDecryptor.getDecryptedString(""), this.expiration);
            jsonObject.putOpt(StringDecryptor.getDecryptedString(""), this.refreshToken);
            return jsonObject;
        }
        catch (JSONException ex) {
            LogBridge.log(StringDecryptor.getDecryptedString(""), StringDecryptor.getDecryptedString(""));
            throw new zzaag(ex);
        }
    }

    @Override
    public final void writeToParcel(final Parcel parcel, final int n) {
        final int n2 = V2.c_2.n(20293, parcel);
        V2.c_2.j(parcel, 1, this.token, false);
        V2.c_2.j(parcel, 2, this.secret, false);
        V2.c_2.p(parcel, 3, 8);
        parcel.writeLong(this.expiration);
        V2.c_2.j(parcel, 4, this.refreshToken, false);
        V2.c_2.o(n2, parcel);
    }

    static {
        CREATOR = new ProviderInfoCreator();
    }
}
