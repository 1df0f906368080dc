/*
 * Rebuilds a RegisteredKey from field 1 (version), field 2 (key handle bytes), field 3 (protocol
 * string) and field 4 (a transports list decoded with Transport.CREATOR). It then calls the
 * constructor, which parses the protocol string.
 */
package fido.u2f.params;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.common.Transport;

import java.util.ArrayList;


public final class RegisteredKeyCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable$Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String protocol = null;
        byte[] keyHandle = null;
        // A missing field 1 leaves version at 0; the other missing fields stay null.
        int version = 0;
        ArrayList transports = null;
        while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Dispatches on the low 16 bits of the header. Unknown field numbers are skipped
            // rather than rejected.
            switch(((char)header)) {
                case 1: {
                    version = SafeParcelReader.readInt(parcel, header);
                    break;
                }
                case 2: {
                    keyHandle = SafeParcelReader.createByteArray(parcel, header);
                    break;
                }
                case 3: {
                    protocol = SafeParcelReader.createString(parcel, header);
                    break;
                }
                case 4: {
                    transports = SafeParcelReader.createTypedList(parcel, header, Transport.CREATOR);
                    break;
                }
                default: {
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
                }
            }
        }

        // Throws unless the reads ended exactly at the object's declared end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new RegisteredKey(version, keyHandle, protocol, transports);
    }

    @Override // android.os.Parcelable$Creator
    public final Object[] newArray(int size) {
        return new RegisteredKey[size];
    }
}
