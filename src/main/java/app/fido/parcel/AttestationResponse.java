/*
 * Carries an attestation's client data, attestation object, authenticator data and signature, plus
 * an optional user handle, all as immutable byte arrays. The first four must be non-null at
 * construction. userHandle is the one member that can be null, and equals, hashCode, toString and
 * writeToParcel each handle that case. Equality and hashing go by array content across all five
 * fields. writeToParcel lays the members out as safe-parcel field ids 2 to 6 in declaration order.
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
 * Attestation response data.
 *
 * @see AssertionResponse
 * @see AuthenticatorResponse
 */
public final class AttestationResponse extends AbstractCredentialData
{
    public static final Parcelable.Creator<AttestationResponse> CREATOR = new AttestationResponseCreator();
    public final byte[] clientDataJson;
    public final byte[] attestationObject;
    public final byte[] authenticatorData;
    public final byte[] signature;
    /**
     * Optional; may be null.
     */
    public final byte[] userHandle;
    /**
     * Four checkNotNull calls throw NullPointerException for a null required array before it is
     * stored. userHandle is stored as given, without a check.
     */
    public AttestationResponse(byte[] clientDataJson, byte[] attestationObject, byte[] authenticatorData,
        byte[] signature, byte[] userHandle)
    {
        Preconditions.checkNotNull(clientDataJson);
        this.clientDataJson = clientDataJson;
        Preconditions.checkNotNull(attestationObject);
        this.attestationObject = attestationObject;
        Preconditions.checkNotNull(authenticatorData);
        this.authenticatorData = authenticatorData;
        Preconditions.checkNotNull(signature);
        this.signature = signature;
        this.userHandle = userHandle;
    }
    /**
     * Arrays.equals treats two null user handles as equal and a null handle against a non-null one
     * as unequal, so whether the optional field is present is part of equality.
     */
    @Override public boolean equals(Object other)
    {
        if (!(other instanceof AttestationResponse))
            return false;
        AttestationResponse s = (AttestationResponse) other;
        boolean result =
            Arrays.equals(clientDataJson, s.clientDataJson) && Arrays.equals(attestationObject, s.attestationObject)
                && Arrays.equals(authenticatorData, s.authenticatorData) && Arrays.equals(signature, s.signature)
                && Arrays.equals(userHandle, s.userHandle);
        return result;
    }
    /**
     * Arrays.hashCode returns 0 for a null userHandle, so a missing handle still adds a fixed
     * value to the combined hash instead of failing.
     */
    @Override public int hashCode()
    {
        Object[] objects = new Object[5];
        objects[0] = Integer.valueOf(Arrays.hashCode(clientDataJson));
        objects[1] = Integer.valueOf(Arrays.hashCode(attestationObject));
        objects[2] = Integer.valueOf(Arrays.hashCode(authenticatorData));
        objects[3] = Integer.valueOf(Arrays.hashCode(signature));
        objects[4] = Integer.valueOf(Arrays.hashCode(userHandle));
        return Arrays.hashCode(objects);
    }
    @Override public String toString()
    {
        zzam builder = zzan.zza(this);
        zzch create = zzch.zzf();
        byte[] clientDataJson = this.clientDataJson;
        String s = create.zzg(clientDataJson, 0, clientDataJson.length);
        builder.zzb(StringDecryptor.getDecryptedString("}yz\u007fr"), s);
        zzch create2 = zzch.zzf();
        byte[] attestationObject = this.attestationObject;
        String s2 = create2.zzg(attestationObject, 0, attestationObject.length);
        builder.zzb(StringDecryptor.getDecryptedString("}yzx{"), s2);
        zzch create3 = zzch.zzf();
        byte[] authenticatorData = this.authenticatorData;
        String s3 = create3.zzg(authenticatorData, 0, authenticatorData.length);
        builder.zzb(StringDecryptor.getDecryptedString("\u007f}{|"), s3);
        zzch create4 = zzch.zzf();
        byte[] signature = this.signature;
        String s4 = create4.zzg(signature, 0, signature.length);
        builder.zzb(StringDecryptor.getDecryptedString("\u007f|r|"), s4);
        byte[] userHandle = this.userHandle;
        // The user handle entry is added only when present. The other four are always rendered,
        // since the constructor made them non-null.
        if (userHandle != null)
        {
            int i = userHandle.length;
            String s5 = zzch.zzf().zzg(userHandle, 0, i);
            builder.zzb(StringDecryptor.getDecryptedString("}yzxz"), s5);
        }
        return builder.toString();
    }
    @Override public void writeToParcel(Parcel out, int flags)
    {
        int position = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeByteArray(out, 2, clientDataJson, false);
        SafeParcelWriter.writeByteArray(out, 3, attestationObject, false);
        SafeParcelWriter.writeByteArray(out, 4, authenticatorData, false);
        SafeParcelWriter.writeByteArray(out, 5, signature, false);
        // With writeNull false, a null userHandle writes no field 6 at all, so a reader finds that
        // id absent.
        SafeParcelWriter.writeByteArray(out, 6, userHandle, false);
        SafeParcelWriter.finishObjectHeader(out, position);
    }
}
