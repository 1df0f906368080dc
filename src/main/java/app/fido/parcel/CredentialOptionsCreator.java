/*
 * Reads the four nested parts of a credential's client outputs, each through its own kind's
 * CREATOR, and builds a CredentialOptions from them.
 */
package app.fido.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads a {@link CredentialOptions} (ids 1 to 4).
 */
public final class CredentialOptionsCreator implements Parcelable.Creator<CredentialOptions> {
    @Override
    public CredentialOptions createFromParcel(Parcel parcel) {
        // A part absent from the parcel stays null in the result; a repeated id keeps the last
        // copy read.
        AttestationConveyance format = null;
        AuthenticatorSelection selection = null;
        BooleanFlag flag = null;
        ExtensionsData data = null;
        // The returned offset is where this object ends. Each nested part reads to its own end, so
        // the loop resumes at this object's next field.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch ((char) header) {
                case 1:
                    format = SafeParcelReader.createParcelable(parcel, header, AttestationConveyance.CREATOR);
                    break;
                case 2:
                    selection = SafeParcelReader.createParcelable(parcel, header, AuthenticatorSelection.CREATOR);
                    break;
                case 3:
                    flag = SafeParcelReader.createParcelable(parcel, header, BooleanFlag.CREATOR);
                    break;
                case 4:
                    data = SafeParcelReader.createParcelable(parcel, header, ExtensionsData.CREATOR);
                    break;
                default:
                    // The header carries the field's size, so an unexpected id is stepped over
                    // without stopping the read.
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new CredentialOptions(format, selection, flag, data);
    }

    @Override
    public CredentialOptions[] newArray(int size) {
        return new CredentialOptions[size];
    }
}
