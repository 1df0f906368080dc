/*
 * Gives request part 6 its own kind, written as an empty object and read back fresh.
 */
package app.fido.parcel;

import android.os.Parcelable;

/**
 * A request extension (RequestOptions id 6); see {@link ExtensionPart}.
 */
public final class TimeoutData extends ExtensionPart {
    public static final Parcelable.Creator<TimeoutData> CREATOR = creator(TimeoutData::new, TimeoutData[]::new);
}
