/*
 * Reads one int and maps it to an IdentifierType through ChannelIdentifier.fromCode. An unmatched
 * code becomes an unchecked RuntimeException, because createFromParcel cannot declare checked
 * exceptions.
 */
package fido.u2f.params;

import android.os.Parcel;
import android.os.Parcelable;

public final class IdentifierTypeCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable$Creator
    public final Object createFromParcel(Parcel parcel) {
        try {
            return ChannelIdentifier.fromCode(parcel.readInt());
        }
        catch(UnknownTypeException e) {
            throw new RuntimeException(e);
        }
    }

    @Override // android.os.Parcelable$Creator
    public final Object[] newArray(int size) {
        return new IdentifierType[size];
    }
}
