/*
 * Holds an assertion's key handle, client data, signature and transport names as immutable fields,
 * and refuses null for all four at construction. equals and hashCode compare the three byte arrays
 * by content. toString renders each array through zzch with labels from StringDecryptor.
 * writeToParcel emits the four members as safe-parcel field ids 2 to 5.
 */
package app.fido.parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.fido.zzam;
import com.google.android.gms.internal.fido.zzan;
import com.google.android.gms.internal.fido.zzch;

import java.util.Arrays;

import app.security.StringDecryptor;

/**
 * Assertion response data.
 *
 * @see AttestationResponse
 * @see AuthenticatorResponse
 */
public final class AssertionResponse extends AbstractCredentialData
{
    public static final Parcelable.Creator<AssertionResponse> CREATOR = new AssertionResponseCreator();
    public final byte[] clientDataJson;
    public final byte[] keyHandle;
    public final byte[] signature;
    /**
     * Not part of equals and hashCode.
     */
    public final String[] transports;
    /**
     * Parameters take keyHandle first and then clientDataJson, unlike the field order. Each
     * checkNotNull throws NullPointerException before its field is set, so no instance exists with
     * a null member. Empty arrays pass.
     */
    public AssertionResponse(byte[] keyHandle, byte[] clientDataJson, byte[] signature, String[] transports)
    {
        Preconditions.checkNotNull(keyHandle);
        this.keyHandle = keyHandle;
        Preconditions.checkNotNull(clientDataJson);
        this.clientDataJson = clientDataJson;
        Preconditions.checkNotNull(signature);
        this.signature = signature;
        Preconditions.checkNotNull(transports);
        this.transports = transports;
    }
    /**
     * Compares array contents rather than references, so two responses built from separate copies
     * of the same bytes are equal.
     */
    @Override public boolean equals(Object other)
    {
        if (!(other instanceof AssertionResponse))
            return false;
        AssertionResponse s = (AssertionResponse) other;
        boolean result = Arrays.equals(keyHandle, s.keyHandle) && Arrays.equals(clientDataJson, s.clientDataJson)
            && Arrays.equals(signature, s.signature);
        return result;
    }
    /**
     * Hashes each array's content and then the three results. With all three arrays empty, each
     * Arrays.hashCode is 1, giving ((31+1)*31+1)*31+1 = 30784.
     */
    @Override public int hashCode()
    {
        Object[] objects = new Object[3];
        objects[0] = Integer.valueOf(Arrays.hashCode(keyHandle));
        objects[1] = Integer.valueOf(Arrays.hashCode(clientDataJson));
        objects[2] = Integer.valueOf(Arrays.hashCode(signature));
        return Arrays.hashCode(objects);
    }
    /**
     * Each byte array is converted over its full length by zzch.zzg and added under a label from
     * StringDecryptor. The transports go in through Arrays.toString.
     */
    @Override public String toString()
    {
        zzam builder = zzan.zza(this);
        zzch create = zzch.zzf();
        byte[] keyHandle = this.keyHandle;
        String s = create.zzg(keyHandle, 0, keyHandle.length);
        builder.zzb(StringDecryptor.getDecryptedString("}yz\u007fr"), s);
        zzch create2 = zzch.zzf();
        byte[] clientDataJson = this.clientDataJson;
        String s2 = create2.zzg(clientDataJson, 0, clientDataJson.length);
        builder.zzb(StringDecryptor.getDecryptedString("}yzx{"), s2);
        zzch create3 = zzch.zzf();
        byte[] signature = this.signature;
        String s3 = create3.zzg(signature, 0, signature.length);
        builder.zzb(StringDecryptor.getDecryptedString("}yzxr"), s3);
        String transports = Arrays.toString(this.transports);
        builder.zzb(StringDecryptor.getDecryptedString("trs~"), transports);
        return builder.toString();
    }
    @Override public void writeToParcel(Parcel out, int flags)
    {
        int position = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeByteArray(out, 2, keyHandle, false);
        SafeParcelWriter.writeByteArray(out, 3, clientDataJson, false);
        SafeParcelWriter.writeByteArray(out, 4, signature, false);
        SafeParcelWriter.writeStringArray(out, 5, transports, false);
        SafeParcelWriter.finishObjectHeader(out, position);
    }
}
