/*
 * Rebuilds ParcelableItem objects from a Parcel for Android's Parcelable machinery, and allocates
 * ParcelableItem arrays of the requested size whose slots start null.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableCreator implements Parcelable.Creator {
    public ParcelableCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new ParcelableItem(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ParcelableItem[size];
    }
}
