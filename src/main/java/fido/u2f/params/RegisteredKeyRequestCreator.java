/*
 * Rebuilds a RegisteredKeyRequest from field 2 (a nested RegisteredKey), field 3 (challenge) and
 * field 4 (app id), skipping unknown fields, then checks that reading stopped at the object's end.
 */
package fido.u2f.params;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import android.os.Parcel;
import android.os.Parcelable;


public final class RegisteredKeyRequestCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable$Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String appId = null;
        // If field 2 never appears, key stays null and the constructor rejects it.
        RegisteredKey key = null;
        String challenge = null;
        while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The field number is the low 16 bits of the header. Field 2 is decoded through
            // RegisteredKey.CREATOR, which reads the key's own nested header.
            switch(((char)header)) {
                case 2: {
                    key = (RegisteredKey)SafeParcelReader.createParcelable(parcel, header, RegisteredKey.CREATOR);
                    break;
                }
                case 3: {
                    challenge = SafeParcelReader.createString(parcel, header);
                    break;
                }
                case 4: {
                    appId = SafeParcelReader.createString(parcel, header);
                    break;
                }
                default: {
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
                }
            }
        }

        // Throws if the position is not exactly at end, for example when a nested key consumed the
        // wrong number of bytes.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new RegisteredKeyRequest(key, challenge, appId);
    }

    @Override // android.os.Parcelable$Creator
    public final Object[] newArray(int size) {
        return new RegisteredKeyRequest[size];
    }
}
