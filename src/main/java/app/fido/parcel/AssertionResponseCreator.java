/*
 * validateObjectHeader finds where this object ends; the loop then reads one field header at a
 * time until that point. The field id sits in the header's low 16 bits, which the char cast keeps,
 * and unknown ids are skipped by their stated size, so extra fields from a writer do not break
 * this reader. Any of the four fields the parcel lacks stays null.
 */
package app.fido.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads an {@link AssertionResponse} from the ids its writer uses (2 to 5).
 */
public final class AssertionResponseCreator implements Parcelable.Creator<AssertionResponse> {
    @Override
    public AssertionResponse createFromParcel(Parcel parcel) {
        byte[] keyHandle = null;
        byte[] clientDataJson = null;
        byte[] signature = null;
        String[] transports = null;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Stops at this object's end, not at the end of the parcel, so data after this object is
        // left for an enclosing reader.
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch ((char) header) {
                case 2:
                    keyHandle = SafeParcelReader.createByteArray(parcel, header);
                    break;
                case 3:
                    clientDataJson = SafeParcelReader.createByteArray(parcel, header);
                    break;
                case 4:
                    signature = SafeParcelReader.createByteArray(parcel, header);
                    break;
                case 5:
                    transports = SafeParcelReader.createStringArray(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        // Throws if the reads ran past the object's end, which exposes a field size that does not
        // fit.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new AssertionResponse(keyHandle, clientDataJson, signature, transports);
    }

    @Override
    public AssertionResponse[] newArray(int size) {
        return new AssertionResponse[size];
    }
}
