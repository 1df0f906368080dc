/*
 * Pairs a RegisteredKey with an optional challenge and an optional app id. It is written as fields
 * 2 to 4 and rebuilt by RegisteredKeyRequestCreator. The constructor rejects a null key, which
 * lets equals, hashCode and toString call methods on the key without a null check. toString
 * produces JSON that holds the Base64 key handle and only the parts that are set.
 */
package fido.u2f.params;

import com.google.android.gms.fido.u2f.api.common.ProtocolVersion;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;


import org.json.JSONException;
import org.json.JSONObject;

import app.security.StringDecryptor;


public final class RegisteredKeyRequest extends AbstractSafeParcelable {
    public static final Parcelable.Creator<RegisteredKeyRequest> CREATOR;
    public final String appId;
    public final String challenge;
    public final RegisteredKey key;

    static {
        CREATOR = new RegisteredKeyRequestCreator();
    }

    public RegisteredKeyRequest(RegisteredKey key, String challenge, String appId) {
        super();
        // Throws NullPointerException for a null key before any field is assigned.
        Preconditions.checkNotNull(key);
        this.key = key;
        this.challenge = challenge;
        this.appId = appId;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        // Nests the key as a Parcelable in field 2, with its own object header inside; flags are
        // passed through to it.
        SafeParcelWriter.writeParcelable(parcel, 2, this.key, flags, false);
        SafeParcelWriter.writeString(parcel, 3, this.challenge, false);
        SafeParcelWriter.writeString(parcel, 4, this.appId, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }

    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        }
        if(!(other instanceof RegisteredKeyRequest)) {
            return false;
        }
        // challenge and appId are compared null-safely, so two nulls count as equal.
        if(this.challenge == null) {
            if(((RegisteredKeyRequest)other).challenge != null) {
                return false;
            }
        }
        else if(!this.challenge.equals(((RegisteredKeyRequest)other).challenge)) {
            return false;
        }

        if(!(this.key.equals(((RegisteredKeyRequest)other).key))) {
            return false;
        }

        if(this.appId == null) {
            if(((RegisteredKeyRequest)other).appId != null) {
                return false;
            }
        }
        else if(!this.appId.equals(((RegisteredKeyRequest)other).appId)) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        int appIdHash = 0;
        // Builds ((c + 31) * 31 + k) * 31 + a, using 0 for a null string. With both strings null
        // this gives (961 + k) * 31, where k is the key's hash.
        int result = (this.challenge == null ? 0 : this.challenge.hashCode()) + 0x1F;
        result = (result * 0x1F + this.key.hashCode()) * 0x1F;
        if(this.appId != null) {
            appIdHash = this.appId.hashCode();
        }

        return result + appIdHash;
    }

    @Override
    public final String toString() {
        RegisteredKey registeredKey = this.key;
        try {
            JSONObject json = new JSONObject();
            // Flag 11 combines URL_SAFE (8), NO_WRAP (2) and NO_PADDING (1), giving the URL-safe
            // alphabet with no line breaks and no trailing padding.
            json.put(StringDecryptor.getDecryptedString(""), Base64.encodeToString(registeredKey.keyHandle, 11));
            // The protocol entry is left out when it is UNKNOWN, and the transports, challenge and
            // appId entries are left out when they are null.
            if(registeredKey.protocol != ProtocolVersion.UNKNOWN) {
                json.put(StringDecryptor.getDecryptedString(""), registeredKey.protocol.toString());
            }

            if(registeredKey.transports != null) {
                json.put(StringDecryptor.getDecryptedString(""), registeredKey.transports.toString());
            }

            if(this.challenge != null) {
                json.put(StringDecryptor.getDecryptedString(""), this.challenge);
            }

            if(this.appId != null) {
                json.put(StringDecryptor.getDecryptedString(""), this.appId);
            }

            return json.toString();
        }
        catch(JSONException e) {
            throw new RuntimeException(e);
        }
    }
}
