/*
 * The parcel constructor must read in the order that writeToParcel writes, first then second, or
 * the strings come back swapped.
 */
package data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A Parcelable of two strings, written and read back in order.
 */
public abstract class ParcelableBase implements Parcelable {
    public final String first;
    public final String second;

    public ParcelableBase(Parcel parcel) {
        // readString gives back null where null was written, so either field may be null.
        this.first = parcel.readString();
        this.second = parcel.readString();
    }

    public ParcelableBase(String first, String second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.first);
        parcel.writeString(this.second);
    }
}
