/*
 * A Parcelable that writes nothing and reads nothing. createFromParcel returns a fresh empty
 * instance whatever the parcel holds, so no field survives a round trip.
 */
package mapmodel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A map position read back from the map service.
 */
public class MapPosition implements Parcelable {
    public static final Parcelable.Creator<MapPosition> CREATOR = new Parcelable.Creator<MapPosition>() {
        @Override
        public MapPosition createFromParcel(Parcel parcel) {
            return new MapPosition();
        }

        @Override
        public MapPosition[] newArray(int size) {
            // Returns an array of the requested size filled with null, as the Creator contract
            // asks.
            return new MapPosition[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
