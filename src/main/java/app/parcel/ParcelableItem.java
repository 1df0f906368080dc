/*
 * A final subclass of ParcelableBase whose two constructors pass straight to the base, with a
 * CREATOR field holding the ParcelableCreator that rebuilds it.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import data.ParcelableBase;

public final class ParcelableItem extends ParcelableBase {
    public static final Parcelable.Creator<ParcelableItem> CREATOR = new ParcelableCreator();

    public ParcelableItem(Parcel parcel) {
        super(parcel);
    }

    public ParcelableItem(String first, String second) {
        super(first, second);
    }
}
