/*
 * Turns one SafeParcel object into a CredentialDescriptor: fields 2 and 4 are read as ints and
 * field 3 as text, any other field is skipped, and the read must stop exactly at the object's end.
 */
package app.fido.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads a {@link CredentialDescriptor} (ids 2 to 4).
 */
public final class CredentialDescriptorCreator implements Parcelable.Creator<CredentialDescriptor> {
    @Override
    public CredentialDescriptor createFromParcel(Parcel parcel) {
        // A field missing from the parcel leaves code or version at 0 and label null.
        int code = 0;
        String label = null;
        int version = 0;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch ((char) header) {
                case 2:
                    code = SafeParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    label = SafeParcelReader.createString(parcel, header);
                    break;
                case 4:
                    version = SafeParcelReader.readInt(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        // Throws a parse error when the read position is not exactly the end the header gave, so a
        // malformed object fails here instead of leaving the parcel misplaced.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new CredentialDescriptor(code, label, version);
    }

    @Override
    public CredentialDescriptor[] newArray(int size) {
        return new CredentialDescriptor[size];
    }
}
