/*
 * Makes request part 9 a kind of its own whose creator skips every incoming field.
 */
package app.fido.parcel;

import android.os.Parcelable;

/**
 * A request extension (RequestOptions id 9); see {@link ExtensionPart}.
 */
public final class SelectionCriteria extends ExtensionPart {
    public static final Parcelable.Creator<SelectionCriteria> CREATOR = creator(SelectionCriteria::new, SelectionCriteria[]::new);
}
