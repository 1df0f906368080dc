/*
 * Groups the attestation conveyance, authenticator selection, resident-key flag and extensions
 * into one safe-parcel object with value equality. None of the four is checked for null. equals
 * and hashCode go through Objects.equal and Arrays.hashCode, which both accept null members.
 * writeToParcel writes each nested object under ids 1 to 4.
 */
package app.fido.parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;

import java.util.Arrays;

/**
 * Credential options, written as a safe parcelable.
 *
 * @see CredentialDescriptor
 */
public final class CredentialOptions extends AbstractSafeParcelable
{
    public static final Parcelable.Creator<CredentialOptions> CREATOR = new CredentialOptionsCreator();
    public final AttestationConveyance format;
    public final AuthenticatorSelection selection;
    public final BooleanFlag residentKey;
    public final ExtensionsData extensions;
    /**
     * The flag and data parameters are stored in residentKey and extensions. Argument order
     * follows field order.
     */
    public CredentialOptions(AttestationConveyance format, AuthenticatorSelection selection, BooleanFlag flag,
        ExtensionsData data)
    {
        this.format = format;
        this.selection = selection;
        residentKey = flag;
        extensions = data;
    }
    @Override public boolean equals(Object other)
    {
        if (!(other instanceof CredentialOptions))
            return false;
        CredentialOptions s = (CredentialOptions) other;
        boolean result = Objects.equal(format, s.format) && Objects.equal(selection, s.selection)
            && Objects.equal(residentKey, s.residentKey) && Objects.equal(extensions, s.extensions);
        return result;
    }
    @Override public int hashCode()
    {
        Object[] objects = new Object[4];
        objects[0] = format;
        objects[1] = selection;
        objects[2] = residentKey;
        objects[3] = extensions;
        return Arrays.hashCode(objects);
    }
    /**
     * Nested objects are written with the caller's flags. With writeNull false, a null member
     * produces no field, so its id does not appear in the parcel.
     */
    @Override public void writeToParcel(Parcel out, int flags)
    {
        int position = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeParcelable(out, 1, format, flags, false);
        SafeParcelWriter.writeParcelable(out, 2, selection, flags, false);
        SafeParcelWriter.writeParcelable(out, 3, residentKey, flags, false);
        SafeParcelWriter.writeParcelable(out, 4, extensions, flags, false);
        SafeParcelWriter.finishObjectHeader(out, position);
    }
}
