/*
 * Gives client-output part 2 its own kind. Its creator turns any parcelled copy into a fresh
 * instance.
 */
package app.fido.parcel;

import android.os.Parcelable;

/**
 * The second part of a credential's client outputs (CredentialOptions id 2); see {@link ExtensionPart}.
 */
public final class AuthenticatorSelection extends ExtensionPart {
    public static final Parcelable.Creator<AuthenticatorSelection> CREATOR = creator(AuthenticatorSelection::new, AuthenticatorSelection[]::new);
}
