/*
 * Walks the fields of one SafeParcel object up to its end. Each id from 2 to 11 is handed to the
 * CREATOR of its part, others are skipped, and the result is built from whatever was found.
 */
package app.fido.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads a {@link RequestOptions} (ids 2 to 11).
 */
public final class RequestOptionsCreator implements Parcelable.Creator<RequestOptions> {
    @Override
    public RequestOptions createFromParcel(Parcel parcel) {
        // Every part starts null. A field missing from the parcel leaves its part null, and a
        // repeated id keeps the last copy read.
        RelyingPartyEntity entity = null;
        UserEntity user = null;
        ChallengeData challenge = null;
        PubKeyParams params = null;
        TimeoutData timeout = null;
        ExcludeList list = null;
        AuthenticatorExtras extras = null;
        SelectionCriteria criteria = null;
        ClientMetadata metadata = null;
        AttestationPreference preference = null;
        // Reads the object header and returns the position just past this object, which bounds the
        // loop below.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The header's low 16 bits are the field id, and the char cast keeps exactly those
            // bits. The high bits hold the field's size, or mark that the size follows as an int.
            switch ((char) header) {
                case 2:
                    entity = SafeParcelReader.createParcelable(parcel, header, RelyingPartyEntity.CREATOR);
                    break;
                case 3:
                    user = SafeParcelReader.createParcelable(parcel, header, UserEntity.CREATOR);
                    break;
                case 4:
                    challenge = SafeParcelReader.createParcelable(parcel, header, ChallengeData.CREATOR);
                    break;
                case 5:
                    params = SafeParcelReader.createParcelable(parcel, header, PubKeyParams.CREATOR);
                    break;
                case 6:
                    timeout = SafeParcelReader.createParcelable(parcel, header, TimeoutData.CREATOR);
                    break;
                case 7:
                    list = SafeParcelReader.createParcelable(parcel, header, ExcludeList.CREATOR);
                    break;
                case 8:
                    extras = SafeParcelReader.createParcelable(parcel, header, AuthenticatorExtras.CREATOR);
                    break;
                case 9:
                    criteria = SafeParcelReader.createParcelable(parcel, header, SelectionCriteria.CREATOR);
                    break;
                case 10:
                    metadata = SafeParcelReader.createParcelable(parcel, header, ClientMetadata.CREATOR);
                    break;
                case 11:
                    // Id 11 is the highest read here; there is no case 1, so a field with id 1
                    // falls to the default branch.
                    preference = SafeParcelReader.createParcelable(parcel, header, AttestationPreference.CREATOR);
                    break;
                default:
                    // The size from the header lets an unknown field be stepped over whole, so the
                    // next header is read at the right place.
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        // Fails with a parse error if the loop stopped anywhere but the object's end, such as when
        // a field's size ran past it.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Arguments follow the ids in order from 2 to 11.
        return new RequestOptions(entity, user, challenge, params, timeout, list, extras, criteria, metadata, preference);
    }

    @Override
    public RequestOptions[] newArray(int size) {
        return new RequestOptions[size];
    }
}
