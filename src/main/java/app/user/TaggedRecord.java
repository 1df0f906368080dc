/*
 * The creator for AccountInfo's parcel form. It reads tagged fields into locals up to the object
 * header's end, then calls the AccountInfo constructor. The constructor takes these locals in an
 * order that differs from their ids, so the argument order, not the ids, decides which field each
 * value lands in.
 */
package app.user;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads an AccountInfo as AccountInfo writes it: strings under ids 1 to 6 and 8, the verified
 * flag under 7. Unknown ids are skipped and absent ones stay null or false.
 */
public final class TaggedRecord implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String userId = null;
        String displayName = null;
        String email = null;
        String photoUrl = null;
        String providerId = null;
        String emailAddress = null;
        boolean verified = false;
        String tenantId = null;
        // The loop stops at the end returned by validateObjectHeader, so data after this object
        // stays in the parcel for the outer reader.
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    userId = SafeParcelReader.createString(parcel, header);
                    break;
                case 2:
                    displayName = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    email = SafeParcelReader.createString(parcel, header);
                    break;
                case 4:
                    photoUrl = SafeParcelReader.createString(parcel, header);
                    break;
                case 5:
                    providerId = SafeParcelReader.createString(parcel, header);
                    break;
                case 6:
                    emailAddress = SafeParcelReader.createString(parcel, header);
                    break;
                case 7:
                    verified = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 8:
                    tenantId = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Traced order: ids 5 (providerId) and 6 (emailAddress) go third and fourth, ahead of id 3
        // (email) and id 4 (photoUrl); swapping arguments here would put values in the wrong
        // fields.
        return new AccountInfo(userId, displayName, providerId, emailAddress, email, photoUrl, verified, tenantId);
    }

    @Override
    public final Object[] newArray(int size) {
        // Builds AccountInfo arrays to match what createFromParcel returns.
        return new AccountInfo[size];
    }
}
