/*
 * Gives request part 5 its own kind; any parcelled copy reads back as a new instance.
 */
package app.fido.parcel;

import android.os.Parcelable;

/**
 * A request extension (RequestOptions id 5); see {@link ExtensionPart}.
 */
public final class PubKeyParams extends ExtensionPart {
    public static final Parcelable.Creator<PubKeyParams> CREATOR = creator(PubKeyParams::new, PubKeyParams[]::new);
}
