/*
 * Reads a single string from the parcel and parses it with ProtocolVersion.fromString. An
 * unsupported protocol string is rethrown as a RuntimeException, because Parcelable.Creator
 * methods cannot throw checked exceptions. newArray only allocates a typed array of the requested
 * size.
 */
package fido.u2f.params;

import com.google.android.gms.fido.u2f.api.common.ProtocolVersion;
import android.os.Parcel;
import android.os.Parcelable;

public final class ProtocolVersionCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable$Creator
    public final Object createFromParcel(Parcel parcel) {
        try {
            return ProtocolVersion.fromString(parcel.readString());
        }
        catch(ProtocolVersion.UnsupportedProtocolException e) {
            throw new RuntimeException(e);
        }
    }

    @Override // android.os.Parcelable$Creator
    public final Object[] newArray(int size) {
        return new ProtocolVersion[size];
    }
}
