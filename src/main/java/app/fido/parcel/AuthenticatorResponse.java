/*
 * Writes itself as a SafeParcel object: beginObjectHeader reserves room for the header, the eight
 * fields follow, each under its own id, and finishObjectHeader fills in the total size so that a
 * reader's validateObjectHeader can find the end. The false flag on every write means a null field
 * writes nothing at all, so a reader sees an absent field and leaves it null. The nested
 * responses, descriptor and options write themselves inside this object through their own
 * writeToParcel.
 */
package app.fido.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * A FIDO2 credential: id, type, raw id, the response (one of the two authenticator responses or the error), the client outputs and the attachment (ids 1 to 8).
 */
public final class AuthenticatorResponse extends AbstractSafeParcelable {
    /**
     * Parcelable needs a public static CREATOR field, which the platform finds by reflection when
     * reading this type from a parcel.
     */
    public static final Parcelable.Creator<AuthenticatorResponse> CREATOR = new AuthenticatorResponseCreator();
    public final String name;
    public final String title;
    public final byte[] id;
    public final AssertionResponse assertion;
    public final AttestationResponse attestation;
    public final CredentialDescriptor descriptor;
    public final CredentialOptions creation;
    public final String type;

    public AuthenticatorResponse(String name, String title, byte[] id, AssertionResponse assertion, AttestationResponse attestation, CredentialDescriptor descriptor, CredentialOptions creation, String type) {
        this.name = name;
        this.title = title;
        this.id = id;
        this.assertion = assertion;
        this.attestation = attestation;
        this.descriptor = descriptor;
        this.creation = creation;
        this.type = type;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // position marks where the header starts, and finishObjectHeader needs it later.
        int position = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeString(out, 1, name, false);
        SafeParcelWriter.writeString(out, 2, title, false);
        SafeParcelWriter.writeByteArray(out, 3, id, false);
        // Nested parcelables get the same flags, so their own writeToParcel sees them too.
        SafeParcelWriter.writeParcelable(out, 4, assertion, flags, false);
        SafeParcelWriter.writeParcelable(out, 5, attestation, flags, false);
        SafeParcelWriter.writeParcelable(out, 6, descriptor, flags, false);
        SafeParcelWriter.writeParcelable(out, 7, creation, flags, false);
        SafeParcelWriter.writeString(out, 8, type, false);
        // Must come last, because it patches the size at position, and anything written afterwards
        // would fall outside the object.
        SafeParcelWriter.finishObjectHeader(out, position);
    }
}
