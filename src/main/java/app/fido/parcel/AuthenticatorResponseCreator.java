/*
 * Rebuilds an AuthenticatorResponse from a safe-parcel object. It scans field headers until the
 * object's end and stores each known field id, 1 to 8, in a local variable. It then passes all
 * eight locals to the constructor. The nested assertion, attestation, descriptor and options
 * objects are read by their own CREATORs, and any field the parcel lacks stays null.
 */
package app.fido.parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads an {@link AuthenticatorResponse} from a parcel.
 *
 * @see AssertionResponse
 */
public final class AuthenticatorResponseCreator implements Parcelable.Creator
{
    @Override public Object createFromParcel(Parcel parcel)
    {
        String name = null;
        String title = null;
        byte[] id = null;
        AssertionResponse assertion = null;
        AttestationResponse attestation = null;
        CredentialDescriptor descriptor = null;
        CredentialOptions creation = null;
        String type = null;
        // Checks the object header and returns the data position where this object ends, which
        // bounds the loop below.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int begin;
        while (parcel.dataPosition() < end)
        {
            // Casting the header to char keeps its low 16 bits, which hold the field id. The full
            // header stays in begin for the read calls.
            switch ((char) (begin = parcel.readInt()))
            {
                case 1:
                    name = SafeParcelReader.createString(parcel, begin);
                    break;
                case 2:
                    title = SafeParcelReader.createString(parcel, begin);
                    break;
                case 3:
                    id = SafeParcelReader.createByteArray(parcel, begin);
                    break;
                case 4:
                    assertion = SafeParcelReader.createParcelable(parcel, begin, AssertionResponse.CREATOR);
                    break;
                case 5:
                    attestation = SafeParcelReader.createParcelable(parcel, begin, AttestationResponse.CREATOR);
                    break;
                case 6:
                    descriptor = SafeParcelReader.createParcelable(parcel, begin, CredentialDescriptor.CREATOR);
                    break;
                case 7:
                    creation = SafeParcelReader.createParcelable(parcel, begin, CredentialOptions.CREATOR);
                    break;
                case 8:
                    type = SafeParcelReader.createString(parcel, begin);
                    break;
                default:
                    // Unknown ids are skipped by their recorded size, so parcels carrying extra
                    // fields still parse.
                    SafeParcelReader.skipUnknownField(parcel, begin);
            }
        }
        // Fails if reading did not stop exactly at the object's end, which catches a field that
        // overran or fell short.
        SafeParcelReader.ensureAtEnd(parcel, end);
        AuthenticatorResponse response = new AuthenticatorResponse(name, title, id, assertion, attestation, descriptor,
            creation, type);
        return response;
    }
    @Override public Object[] newArray(int size)
    {
        return new AuthenticatorResponse[size];
    }
}
