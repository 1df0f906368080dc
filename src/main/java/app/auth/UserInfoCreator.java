/*
 * Rebuilds a UserInfo from a SafeParcelable parcel, reading ids 1 to 11 as written by
 * UserInfo.writeToParcel and passing them to the full constructor. Values sit in local variables
 * while the loop walks the object. The constructor runs only after ensureAtEnd confirms the object
 * ended exactly where its header said.
 */
package app.auth;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import android.os.Parcel;
import android.os.Parcelable;


public final class UserInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Absent fields keep these defaults: null strings, false flags and 0 for
        // creationTimestamp.
        String providerId = null;
        String email = providerId;
        String displayName = providerId;
        String photoUrl = providerId;
        String phoneNumber = providerId;
        String tenantId = providerId;
        String lastSignInTimestamp = providerId;
        String refreshToken = providerId;
        boolean emailVerified = false;
        boolean newUser = emailVerified;
        int creationTimestamp = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The header's low 16 bits give the field id. Unknown ids are skipped, which keeps the
            // position in step with the end offset.
            switch ((char) readInt) {
                case 1:
                    providerId = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 2:
                    email = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 3:
                    displayName = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 4:
                    photoUrl = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 5:
                    emailVerified = SafeParcelReader.readBoolean(parcel, readInt);
                    break;
                case 6:
                    phoneNumber = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 7:
                    newUser = SafeParcelReader.readBoolean(parcel, readInt);
                    break;
                case 8:
                    tenantId = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 9:
                    // Id 9 is the only int field, read with readInt to match UserInfo's writeInt.
                    creationTimestamp = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 10:
                    lastSignInTimestamp = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 11:
                    refreshToken = SafeParcelReader.createString(parcel, readInt);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Argument order follows the constructor, which puts tenantId (id 8) before
        // creationTimestamp (id 9), matching id order.
        return new UserInfo(providerId, email, displayName, photoUrl, emailVerified, phoneNumber, newUser, tenantId,
                creationTimestamp, lastSignInTimestamp, refreshToken);
    }

    @Override
    public final Object[] newArray(int size) {
        return new UserInfo[size];
    }
}
