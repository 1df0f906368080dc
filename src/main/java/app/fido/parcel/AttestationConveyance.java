/*
 * Its CREATOR comes from ExtensionPart.creator, given the constructor and array factory, so the
 * subclass needs no parcel code of its own.
 */
package app.fido.parcel;

import android.os.Parcelable;

/**
 * The first part of a credential's client outputs (CredentialOptions id 1); see {@link ExtensionPart}.
 */
public final class AttestationConveyance extends ExtensionPart {
    public static final Parcelable.Creator<AttestationConveyance> CREATOR = creator(AttestationConveyance::new, AttestationConveyance[]::new);
}
