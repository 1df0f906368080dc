/*
 * Rebuilds an EmailCredential2 from a SafeParcelable parcel, matching ids 1 to 5 as written by
 * EmailCredential2.writeToParcel.
 */
package app.auth;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import android.os.Parcel;
import android.os.Parcelable;


public final class EmailCredentialCreator2 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Absent fields stay null or false. The result goes through the EmailCredential2
        // constructor, so a parcel without an email, or without both password and sessionInfo,
        // throws IllegalArgumentException instead of yielding an object.
        String email = null;
        String password = email;
        String sessionInfo = password;
        String tenantId = sessionInfo;
        boolean emailLinkSignIn = false;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The low 16 bits of the header are the field id, and ids outside 1 to 5 are skipped.
            switch ((char) readInt) {
                case 1:
                    email = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 2:
                    password = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 3:
                    sessionInfo = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 4:
                    tenantId = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 5:
                    emailLinkSignIn = SafeParcelReader.readBoolean(parcel, readInt);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        // Throws if reading did not end exactly at the object's end offset.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new EmailCredential2(email, password, sessionInfo, tenantId, emailLinkSignIn);
    }

    @Override
    public final Object[] newArray(int size) {
        return new EmailCredential2[size];
    }
}
