/*
 * Makes request part 7 its own kind; reading drops whatever fields it carried.
 */
package app.fido.parcel;

import android.os.Parcelable;

/**
 * A request extension (RequestOptions id 7); see {@link ExtensionPart}.
 */
public final class ExcludeList extends ExtensionPart {
    public static final Parcelable.Creator<ExcludeList> CREATOR = creator(ExcludeList::new, ExcludeList[]::new);
}
