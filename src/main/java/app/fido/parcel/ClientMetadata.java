/*
 * Makes request part 10 a separate kind whose creator discards incoming fields.
 */
package app.fido.parcel;

import android.os.Parcelable;

/**
 * A request extension (RequestOptions id 10); see {@link ExtensionPart}.
 */
public final class ClientMetadata extends ExtensionPart {
    public static final Parcelable.Creator<ClientMetadata> CREATOR = creator(ClientMetadata::new, ClientMetadata[]::new);
}
