/*
 * Static helpers a stub uses while reading call arguments from a Parcel: readParcelable reads a
 * flag int and then the object, and checkNoDataAvail rejects leftover bytes.
 */
package app.connection;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads the arguments of a call that a Play service makes on a local callback.
 */
public final class SessionRequest {

    private SessionRequest() {
    }

    /** A parcelable written after a presence flag: 0 stands for null. */
    public static Object readParcelable(Parcel data, Parcelable.Creator creator) {
        // Example: a nonzero flag makes the creator read the object from the bytes that follow,
        // while 0 consumes only the four-byte flag and returns null.
        return data.readInt() == 0 ? null : creator.createFromParcel(data);
    }

    /** Refuses a call that carries more data than its arguments. */
    public static void checkNoDataAvail(Parcel data) {
        int left = data.dataAvail();
        // Call this after the last argument is read; any unread byte throws
        // BadParcelableException.
        if (left > 0) {
            throw new BadParcelableException("Parcel data not fully consumed, unread size: " + left);
        }
    }
}
