/*
 * Rebuilds a MessengerWrapper by reading the single strong binder that
 * MessengerWrapper.writeToParcel writes, so both sides must keep that layout.
 */
package app.messaging;

import android.os.Parcel;
import android.os.Parcelable;

public final class MessengerCreator implements Parcelable.Creator {

    @Override
    public final MessengerWrapper createFromParcel(
            Parcel parcel) {
        return new MessengerWrapper(parcel.readStrongBinder());
    }

    @Override
    public final MessengerWrapper[] newArray(int size) {
        return new MessengerWrapper[size];
    }

}
