/*
 * Adds nothing but a CREATOR from ExtensionPart.creator, built with its own constructors.
 */
package app.fido.parcel;

import android.os.Parcelable;

/**
 * A request extension (RequestOptions id 8); see {@link ExtensionPart}.
 */
public final class AuthenticatorExtras extends ExtensionPart {
    public static final Parcelable.Creator<AuthenticatorExtras> CREATOR = creator(AuthenticatorExtras::new, AuthenticatorExtras[]::new);
}
