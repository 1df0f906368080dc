/*
 * Gives client-output part 4 its own kind, which writes as an empty object and reads back fresh.
 */
package app.fido.parcel;

import android.os.Parcelable;

/**
 * The fourth part of a credential's client outputs (CredentialOptions id 4); see {@link ExtensionPart}.
 */
public final class ExtensionsData extends ExtensionPart {
    public static final Parcelable.Creator<ExtensionsData> CREATOR = creator(ExtensionsData::new, ExtensionsData[]::new);
}
