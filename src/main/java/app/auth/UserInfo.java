/*
 * Parcelable user profile filled either from a UserInfoBuilder or from all eleven values, the
 * latter used by UserInfoCreator. writeToParcel emits fields 1 to 11, with the two flags as int 1
 * or 0, in the order UserInfoCreator reads them.
 */
package app.auth;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import android.os.Parcel;
import android.os.Parcelable;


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

    /**
     * Mutable, unlike most fields, and left null by the builder constructor.
     */
    public String tenantId;
    /**
     * The builder has no displayName, tenantId or creationTimestamp. So displayName is set to
     * null, and the other two keep their defaults of null and 0.
     */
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
        // tenantId takes the eighth argument, which UserInfoCreator reads from field 8.
        this.tenantId = obfuscatedIdentifier;
        this.creationTimestamp = cr;
        this.lastSignInTimestamp = lastSignIn;
        this.refreshToken = refreshToken;
    }

    /**
     * An int holding the ninth argument. It is written under id 9 with writeInt and read back with
     * readInt, and only the full constructor sets it.
     */
    public int creationTimestamp;

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, this.providerId, false);
        SafeParcelWriter.writeString(parcel, 2, this.email, false);
        SafeParcelWriter.writeString(parcel, 3, this.displayName, false);
        SafeParcelWriter.writeString(parcel, 4, this.photoUrl, false);
        // Booleans are stored as int 1 or 0, and UserInfoCreator reads them back with readBoolean.
        SafeParcelWriter.writeInt(parcel, 5, this.emailVerified ? 1 : 0);
        SafeParcelWriter.writeString(parcel, 6, this.phoneNumber, false);
        SafeParcelWriter.writeInt(parcel, 7, this.newUser ? 1 : 0);
        SafeParcelWriter.writeString(parcel, 8, this.tenantId, false);
        SafeParcelWriter.writeInt(parcel, 9, this.creationTimestamp);
        SafeParcelWriter.writeString(parcel, 10, this.lastSignInTimestamp, false);
        SafeParcelWriter.writeString(parcel, 11, this.refreshToken, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }


}
