/*
 * Makes request part 2 a distinct kind, equal only to its own kind, read back empty from any
 * parcel.
 */
package app.fido.parcel;

import android.os.Parcelable;

/**
 * A request extension (RequestOptions id 2); see {@link ExtensionPart}.
 */
public final class RelyingPartyEntity extends ExtensionPart {
    public static final Parcelable.Creator<RelyingPartyEntity> CREATOR = creator(RelyingPartyEntity::new, RelyingPartyEntity[]::new);
}
