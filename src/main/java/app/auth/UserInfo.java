package app.auth;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.AbstractSafeParcelable;
import safeparcel.ParcelWriter;

public final class UserInfo extends AbstractSafeParcelable {
    public static final Parcelable.Creator<UserInfo> CREATOR = new UserInfoCreator();
    public final String providerId;
    public final String email;
    public final String displayName;
    public final String photoUrl;
    public final boolean emailVerified;
    public final String phoneNumber;
    public final boolean newUser;
    public final String lastSignInTimestamp;
    public final String refreshToken;

    public String tenantId;
    public UserInfo(UserInfoBuilder builder){
        this.providerId = builder.providerId;
        this.email = builder.email;
        this.displayName = null;
        this.photoUrl = builder.photoUrl;
        this.emailVerified = builder.emailVerified;
        this.phoneNumber = builder.phoneNumber;
        this.newUser = builder.newUser;
        this.lastSignInTimestamp = builder.lastSignInTimestamp;
        this.refreshToken = builder.refreshToken;
    }

    public UserInfo(
            String providerId,
            String email,
            String displayName,
            String photoUrl,
            boolean emailVerified,
            String phoneNumber,
            boolean newUser,
            String obfuscatedIdentifier,
            int cr,
            String lastSignIn,
            String refreshToken) {
        this.providerId = providerId;
        this.email = email;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
        this.emailVerified = emailVerified;
        this.phoneNumber = phoneNumber;
        this.newUser = newUser;
        this.tenantId = obfuscatedIdentifier;
        this.creationTimestamp = cr;
        this.lastSignInTimestamp = lastSignIn;
        this.refreshToken = refreshToken;
    }

    public int creationTimestamp;

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObject(20293, parcel);
        ParcelWriter.writeString(parcel, 1, this.providerId, false);
        ParcelWriter.writeString(parcel, 2, this.email, false);
        ParcelWriter.writeString(parcel, 3, this.displayName, false);
        ParcelWriter.writeString(parcel, 4, this.photoUrl, false);
        ParcelWriter.writeHeader(parcel, 5, 4);
        parcel.writeInt(this.emailVerified ? 1 : 0);
        ParcelWriter.writeString(parcel, 6, this.phoneNumber, false);
        ParcelWriter.writeHeader(parcel, 7, 4);
        parcel.writeInt(this.newUser ? 1 : 0);
        ParcelWriter.writeString(parcel, 8, this.tenantId, false);
        ParcelWriter.writeHeader(parcel, 9, 4);
        parcel.writeInt(this.creationTimestamp);
        ParcelWriter.writeString(parcel, 10, this.lastSignInTimestamp, false);
        ParcelWriter.writeString(parcel, 11, this.refreshToken, false);
        ParcelWriter.endObject(start, parcel);
    }


}
