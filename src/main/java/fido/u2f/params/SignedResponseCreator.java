/*
 * Rebuilds a SignedResponse from field 1 (flags), field 2 (protocol string), field 3 (signature
 * bytes) and field 4 (client data). Note that the constructor takes them in the order flags,
 * protocol, clientData, signature.
 */
package fido.u2f.params;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import android.os.Parcel;
import android.os.Parcelable;


public final class SignedResponseCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable$Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String protocol = null;
        String clientData = null;
        // A missing field 1 leaves flags at 0; the other missing fields stay null.
        int flags = 0;
        byte[] signature = null;
        while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Dispatches on the low 16 bits of the header and skips unknown field numbers.
            switch(((char)header)) {
                case 1: {
                    flags = SafeParcelReader.readInt(parcel, header);
                    break;
                }
                case 2: {
                    protocol = SafeParcelReader.createString(parcel, header);
                    break;
                }
                case 3: {
                    signature = SafeParcelReader.createByteArray(parcel, header);
                    break;
                }
                case 4: {
                    clientData = SafeParcelReader.createString(parcel, header);
                    break;
                }
                default: {
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
                }
            }
        }

        // Throws unless reading ended exactly at the object's declared end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Client data is passed before the signature, matching the constructor's parameter order.
        return new SignedResponse(flags, protocol, clientData, signature);
    }

    @Override // android.os.Parcelable$Creator
    public final Object[] newArray(int size) {
        return new SignedResponse[size];
    }
}
