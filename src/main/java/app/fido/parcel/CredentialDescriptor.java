/*
 * Pairs an ErrorCode, converted from an int code in the constructor, with a label and a version
 * number. equals and hashCode cover all three fields, with the version boxed so Objects.equal can
 * compare it. toString shows the code, and the label when one is set. writeToParcel sends the enum
 * as its int code.
 */
package app.fido.parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.fido.fido2.api.common.ErrorCode;
import com.google.android.gms.internal.fido.zzam;
import com.google.android.gms.internal.fido.zzan;

import java.util.Arrays;

import app.security.StringDecryptor;

/**
 * Credential descriptor, written as a safe parcelable.
 */
public final class CredentialDescriptor extends AbstractCredentialData
{
    public static final Parcelable.Creator<CredentialDescriptor> CREATOR = new CredentialDescriptorCreator();
    /**
     * @see ErrorCode
     */
    public final ErrorCode type;
    public final String label;
    public final int version;
    /**
     * Throws {@link IllegalArgumentException} when the code is no known {@link ErrorCode}.
     */
    public CredentialDescriptor(int code, String label, int version)
    {
        try
        {
            // Runs before label and version are set, so an unknown code stops construction at
            // once. Wrapping lets the constructor throw without declaring the checked exception.
            type = ErrorCode.toErrorCode(code);
        }
        catch (ErrorCode.UnsupportedErrorCodeException e)
        {
            throw new IllegalArgumentException(e);
        }
        this.label = label;
        this.version = version;
    }
    @Override public boolean equals(Object other)
    {
        if (!(other instanceof CredentialDescriptor))
            return false;
        CredentialDescriptor s = (CredentialDescriptor) other;
        // Objects.equal accepts null, so two descriptors with null labels compare equal when code
        // and version match.
        boolean result = Objects.equal(type, s.type) && Objects.equal(label, s.label)
            && Objects.equal(Integer.valueOf(version), Integer.valueOf(s.version));
        return result;
    }
    @Override public int hashCode()
    {
        Object[] objects = new Object[3];
        objects[0] = type;
        objects[1] = label;
        objects[2] = Integer.valueOf(version);
        return Arrays.hashCode(objects);
    }
    /**
     * The version is not rendered, so two descriptors that differ only in version print the same
     * text while comparing unequal.
     */
    @Override public String toString()
    {
        zzam builder = zzan.zza(this);
        int code = type.getCode();
        // The code is always added. The label is optional and is left out of the text when it is
        // null.
        builder.zza(StringDecryptor.getDecryptedString("}ss\u007f"), code);
        String label = this.label;
        if (label != null)
        {
            builder.zzb(StringDecryptor.getDecryptedString("}ssx"), label);
        }
        return builder.toString();
    }
    @Override public void writeToParcel(Parcel out, int flags)
    {
        int position = SafeParcelWriter.beginObjectHeader(out);
        // The enum goes out as its int code under id 2, so reading it back relies on toErrorCode
        // accepting every code written here. label is id 3 and version is id 4.
        int code = type.getCode();
        SafeParcelWriter.writeInt(out, 2, code);
        SafeParcelWriter.writeString(out, 3, label, false);
        SafeParcelWriter.writeInt(out, 4, version);
        SafeParcelWriter.finishObjectHeader(out, position);
    }
}
