/*
 * Describes one registered key: a version int, the raw key handle bytes, a parsed ProtocolVersion
 * and an optional transports list. It is written to a Parcel as fields 1 to 4 by writeToParcel and
 * rebuilt by RegisteredKeyCreator. The constructor receives the protocol as a string and parses
 * it, so every instance holds a value that fromString accepted. Equality ignores version and
 * treats transports as an unordered collection, and toString renders the handle as Base64.
 */
package fido.u2f.params;

import com.google.android.gms.fido.u2f.api.common.ProtocolVersion;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import java.util.ArrayList;
import java.util.Arrays;

import app.security.StringDecryptor;


import util.ArrayOps;

public final class RegisteredKey extends AbstractSafeParcelable {
    public static final Parcelable.Creator<RegisteredKey> CREATOR;
    /**
     * Holds the array exactly as passed to the constructor.
     */
    public final byte[] keyHandle;
    public final ProtocolVersion protocol;
    public final ArrayList transports;
    public final int version;

    static {
        CREATOR = new RegisteredKeyCreator();
    }

    /**
     * An unsupported protocol string surfaces as an IllegalArgumentException, so no instance is
     * returned for it.
     */
    public RegisteredKey(int version, byte[] keyHandle, String protocol, ArrayList transports) {
        super();
        this.version = version;
        this.keyHandle = keyHandle;
        try {
            this.protocol = ProtocolVersion.fromString(protocol);
            this.transports = transports;
            return;
        }
        catch(ProtocolVersion.UnsupportedProtocolException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        int versionValue = this.version;
        SafeParcelWriter.writeInt(parcel, 1, versionValue);
        SafeParcelWriter.writeByteArray(parcel, 2, this.keyHandle, false);
        // The protocol goes out as its string form; RegisteredKeyCreator reads it with
        // createString and the constructor parses it again.
        SafeParcelWriter.writeString(parcel, 3, this.protocol.toString(), false);
        SafeParcelWriter.writeTypedList(parcel, 4, this.transports, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }

    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        }
        if(!(other instanceof RegisteredKey)) {
            return false;
        }
        // version is never compared, so two keys that differ only in version are equal.
        if(!Arrays.equals(this.keyHandle, ((RegisteredKey)other).keyHandle)) {
            return false;
        }
        if(!this.protocol.equals(((RegisteredKey)other).protocol)) {
            return false;
        }
        // If both lists are null the keys are equal, and if only one is null they are not. When
        // both are present, mutual containsAll ignores order and repeats: [A, B] equals [B, A],
        // and [A, A, B] equals [A, B].
        if(this.transports == null && ((RegisteredKey)other).transports == null) {
            return true;
        }
        if(this.transports != null && ((RegisteredKey)other).transports != null) {
            if(!this.transports.containsAll(((RegisteredKey)other).transports)) {
                return false;
            }

            if(!((RegisteredKey)other).transports.containsAll(this.transports)) {
                return false;
            }

            return true;
        }

        return false;
    }

    @Override
    public final int hashCode() {
        Object[] values = new Object[3];
        // The content hash of the handle goes in slot 0, so arrays with equal bytes hash alike;
        // version is left out, as it is in equals.
        values[0] = Arrays.hashCode(this.keyHandle);
        values[1] = this.protocol;
        values[2] = this.transports;
        return Arrays.hashCode(values);
    }

    @Override
    public final String toString() {
        String transportsText;
        if(this.transports == null) {
            transportsText = StringDecryptor.getDecryptedString("");
        }
        else {
            transportsText = this.transports.toString();
        }

        byte[] handle = this.keyHandle;
        // Flag 0 is Base64.DEFAULT, which pads and line-wraps the output; a null handle prints as
        // null.
        String encodedHandle = handle == null ? null : Base64.encodeToString(handle, 0);
        // Joins fixed labels with the encoded handle, the protocol and the transports text; a null
        // transports list is shown by a fixed placeholder.
        return ArrayOps.newBuilder(StringDecryptor.getDecryptedString(""), encodedHandle, StringDecryptor.getDecryptedString("")).append(this.protocol).append(StringDecryptor.getDecryptedString("")).append(transportsText).append(StringDecryptor.getDecryptedString("")).toString();
    }
}
