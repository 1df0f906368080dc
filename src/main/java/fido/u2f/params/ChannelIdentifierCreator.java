/*
 * Rebuilds a ChannelIdentifier from field 2 (type code), field 3 (value) and field 4 (extra), then
 * passes them to the three-argument constructor, which validates the code.
 */
package fido.u2f.params;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import android.os.Parcel;
import android.os.Parcelable;


public final class ChannelIdentifierCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable$Creator
    public final Object createFromParcel(Parcel parcel) {
        // Returns the offset where this object's fields end; the loop reads field headers until
        // the parcel reaches it.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String value = null;
        String extra = null;
        // If field 2 is missing, code stays 0, and the constructor must then find a type with that
        // code or reject it.
        int code = 0;
        while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The field number sits in the low 16 bits of the header, hence the char cast. Unknown
            // numbers are skipped, so added fields don't break reading.
            switch(((char)header)) {
                case 2: {
                    code = SafeParcelReader.readInt(parcel, header);
                    break;
                }
                case 3: {
                    value = SafeParcelReader.createString(parcel, header);
                    break;
                }
                case 4: {
                    extra = SafeParcelReader.createString(parcel, header);
                    break;
                }
                default: {
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
                }
            }
        }

        // Fails if reading stopped anywhere other than the declared end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ChannelIdentifier(value, code, extra);
    }

    @Override // android.os.Parcelable$Creator
    public final Object[] newArray(int size) {
        return new ChannelIdentifier[size];
    }
}
