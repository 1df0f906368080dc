/*
 * Reads the object header to learn where this object ends, then handles one field per loop pass
 * until that point. Each field header carries the id in its low 16 bits, which is what the switch
 * matches, and any id outside 2 to 6 is skipped by its stated size, so the reader tolerates extra
 * fields. A field never seen keeps its null start value.
 */
package app.fido.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads an {@link AttestationResponse} from the ids its writer uses (2 to 6).
 */
public final class AttestationResponseCreator implements Parcelable.Creator<AttestationResponse> {
    @Override
    public AttestationResponse createFromParcel(Parcel parcel) {
        byte[] clientDataJson = null;
        byte[] attestationObject = null;
        byte[] authenticatorData = null;
        byte[] signature = null;
        byte[] userHandle = null;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // A header whose low 16 bits are 6 lands in case 6 whatever its high bits hold, since
            // those bits describe the field's size and not its id.
            switch ((char) header) {
                case 2:
                    clientDataJson = SafeParcelReader.createByteArray(parcel, header);
                    break;
                case 3:
                    attestationObject = SafeParcelReader.createByteArray(parcel, header);
                    break;
                case 4:
                    authenticatorData = SafeParcelReader.createByteArray(parcel, header);
                    break;
                case 5:
                    signature = SafeParcelReader.createByteArray(parcel, header);
                    break;
                case 6:
                    userHandle = SafeParcelReader.createByteArray(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        // Throws if the reads ran past the object's end, which exposes a malformed field size.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // All five arrays go to the constructor exactly as read, and any id the parcel lacked
        // arrives as null.
        return new AttestationResponse(clientDataJson, attestationObject, authenticatorData, signature, userHandle);
    }

    @Override
    public AttestationResponse[] newArray(int size) {
        return new AttestationResponse[size];
    }
}
