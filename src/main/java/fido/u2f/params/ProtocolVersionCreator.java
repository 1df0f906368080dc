package fido.u2f.params;

import android.os.Parcel;
import android.os.Parcelable;

public final class ProtocolVersionCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable$Creator
    public final Object createFromParcel(Parcel parcel) {
        try {
            return ProtocolVersion.fromString(parcel.readString());
        }
        catch(UnknownVersionException e) {
            throw new RuntimeException(e);
        }
    }

    @Override // android.os.Parcelable$Creator
    public final Object[] newArray(int size) {
        return new ProtocolVersion[size];
    }
}
