package app.fido.parcel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads an {@link AuthenticatorResponse} from a parcel.
 *
 * @see AssertionResponse
 */
public final class AuthenticatorResponseCreator implements Parcelable.Creator
{
    /**
     * Every field starts as null, so an id missing from the parcel reaches the constructor as
     * null. An id that appears twice keeps its later value.
     */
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
        int end = V2.SafeParcelReader.x(parcel);
        int begin;
        while (parcel.dataPosition() < end)
        {
            // The cast keeps only the low 16 bits of the header, and those pick the branch. A
            // header of 0x00080003 casts to 3 and lands in case 3.
            switch ((char) (begin = parcel.readInt()))
            {
                case 1:
                    name = V2.SafeParcelReader.f(begin, parcel);
                    break;
                case 2:
                    title = V2.SafeParcelReader.f(begin, parcel);
                    break;
                case 3:
                    id = V2.SafeParcelReader.c(begin, parcel);
                    break;
                case 4:
                    // Nested objects are read with their own CREATOR, so a change to their layout
                    // also changes what this reader accepts.
                    assertion = (AssertionResponse) V2.SafeParcelReader.e(parcel, begin, AssertionResponse.CREATOR);
                    break;
                case 5:
                    attestation = (AttestationResponse) V2.SafeParcelReader.e(parcel, begin, AttestationResponse.CREATOR);
                    break;
                case 6:
                    descriptor = (CredentialDescriptor) V2.SafeParcelReader.e(parcel, begin, CredentialDescriptor.CREATOR);
                    break;
                case 7:
                    creation = (CredentialOptions) V2.SafeParcelReader.e(parcel, begin, CredentialOptions.CREATOR);
                    break;
                case 8:
                    type = V2.SafeParcelReader.f(begin, parcel);
                    break;
                default:
                    V2.SafeParcelReader.w(begin, parcel);
            }
        }
        V2.SafeParcelReader.j(end, parcel);
        AuthenticatorResponse response = new AuthenticatorResponse(name, title, id, assertion, attestation, descriptor,
            creation, type);
        return response;
    }
    @Override public Object[] newArray(int size)
    {
        return new AuthenticatorResponse[size];
    }
}
