/*
 * Holds a signed response: an int of flags, a parsed ProtocolVersion, signature bytes and a client
 * data string. It is written as fields 1 to 4 and rebuilt by SignedResponseCreator. The
 * constructor receives the protocol as a string and parses it. Equality and hashing cover the
 * signature, protocol and client data but not flags.
 */
package fido.u2f.params;

import com.google.android.gms.fido.u2f.api.common.ProtocolVersion;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;


public final class SignedResponse extends AbstractSafeParcelable {
    public static final Parcelable.Creator<SignedResponse> CREATOR;
    public final String clientData;
    public final int flags;
    public final ProtocolVersion protocol;
    public final byte[] signature;

    static {
        CREATOR = new SignedResponseCreator();
    }

    /**
     * An unsupported protocol string surfaces as an IllegalArgumentException, so no instance is
     * returned for it.
     */
    public SignedResponse(int flags, String protocol, String clientData, byte[] signature) {
        super();
        this.flags = flags;
        try {
            this.protocol = ProtocolVersion.fromString(protocol);
            this.signature = signature;
            this.clientData = clientData;
            return;
        }
        catch(ProtocolVersion.UnsupportedProtocolException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public final void writeToParcel(Parcel parcel, int parcelFlags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        int flagsValue = this.flags;
        SafeParcelWriter.writeInt(parcel, 1, flagsValue);
        SafeParcelWriter.writeString(parcel, 2, this.protocol.toString(), false);
        SafeParcelWriter.writeByteArray(parcel, 3, this.signature, false);
        SafeParcelWriter.writeString(parcel, 4, this.clientData, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }

    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        }
        if(!(other instanceof SignedResponse)) {
            return false;
        }
        // Signatures are compared by content; flags is never compared, so responses that differ
        // only in flags are equal.
        if(!Arrays.equals(this.signature, ((SignedResponse)other).signature)) {
            return false;
        }
        // ProtocolVersion values are enum constants, so a reference comparison is enough.
        if(this.protocol != ((SignedResponse)other).protocol) {
            return false;
        }
        if(this.clientData == null) {
            if(((SignedResponse)other).clientData != null) {
                return false;
            }

            return true;
        }

        if(!this.clientData.equals(((SignedResponse)other).clientData)) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // Computes ((s + 31) * 31 + p) * 31 + c, where c is 0 for null client data. For example, s
        // = 1, p = 2 and null client data give (32 * 31 + 2) * 31 = 994 * 31 = 30814.
        int result = (Arrays.hashCode(this.signature) + 0x1F) * 0x1F + this.protocol.hashCode();
        int clientDataHash;
        if(this.clientData == null) {
            clientDataHash = 0;
        }
        else {
            clientDataHash = this.clientData.hashCode();
        }

        return result * 0x1F + clientDataHash;
    }
}
