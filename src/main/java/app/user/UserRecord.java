/*
 * Writes a user record as a safe parcel: one object header wrapping thirteen tagged fields. Nested
 * parcelables are written through their own writeToParcel with the same flags. UserRecordCreator
 * does the reading, so any change of id or type here must be made there as well.
 */
package app.user;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.internal.firebase_auth_api.zzahn;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import app.auth.OAuthCredential;

/**
 * The signed-in user as Firebase Auth keeps it: its token, its account and linked accounts,
 * sign-in methods, tenant, metadata and pending credential. Written under ids 1 to 13 in the
 * order UserRecordCreator reads them back.
 */
public final class UserRecord extends AbstractSafeParcelable {
    public static final Parcelable.Creator<UserRecord> CREATOR = new UserRecordCreator();

    public zzahn userData;
    public AccountInfo accountInfo;
    public String idToken;
    public String refreshToken;
    public List accountInfos;
    public List signInMethods;
    public String tenantId;
    public Boolean isNewUser;
    public TimeWindow validity;
    public boolean linkEnabled;
    public OAuthCredential credential;
    public SessionExtra extra;
    public List providerUserInfos;

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        // Each nullable write passes false, so a null field is left out and the reader treats it
        // as absent and keeps its default.
        SafeParcelWriter.writeParcelable(parcel, 1, userData, flags, false);
        SafeParcelWriter.writeParcelable(parcel, 2, accountInfo, flags, false);
        SafeParcelWriter.writeString(parcel, 3, idToken, false);
        SafeParcelWriter.writeString(parcel, 4, refreshToken, false);
        SafeParcelWriter.writeTypedList(parcel, 5, accountInfos, false);
        SafeParcelWriter.writeStringList(parcel, 6, signInMethods, false);
        SafeParcelWriter.writeString(parcel, 7, tenantId, false);
        // isNewUser is a Boolean so that it can be absent, and null is left out; linkEnabled is a
        // primitive and is always written.
        SafeParcelWriter.writeBooleanObject(parcel, 8, isNewUser, false);
        SafeParcelWriter.writeParcelable(parcel, 9, validity, flags, false);
        SafeParcelWriter.writeBoolean(parcel, 10, linkEnabled);
        SafeParcelWriter.writeParcelable(parcel, 11, credential, flags, false);
        SafeParcelWriter.writeParcelable(parcel, 12, extra, flags, false);
        SafeParcelWriter.writeTypedList(parcel, 13, providerUserInfos, false);
        // finishObjectHeader goes back to the header and fills in the size, which readers use to
        // find where this object ends.
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
