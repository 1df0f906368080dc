/*
 * Gives request part 4 a kind of its own, read back as a new empty instance.
 */
package app.fido.parcel;

import android.os.Parcelable;

/**
 * A request extension (RequestOptions id 4); see {@link ExtensionPart}.
 */
public final class ChallengeData extends ExtensionPart {
    public static final Parcelable.Creator<ChallengeData> CREATOR = creator(ChallengeData::new, ChallengeData[]::new);
}
