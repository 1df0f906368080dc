/*
 * Email credential holding either a password or a session value, plus a tenant and an email-link
 * flag. It writes five SafeParcel fields whose ids EmailCredentialCreator2 reads back. Unparceling
 * goes through this same constructor, so its checks apply to parcels too.
 */
package app.auth;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.security.StringDecryptor;

public final class EmailCredential2 extends AuthCredential3 {
    /**
     * Mutable, unlike the string fields; fromEmailLink creates instances with it false.
     */
    public boolean emailLinkSignIn;

    public static final Parcelable.Creator<EmailCredential2> CREATOR = new EmailCredentialCreator2();

    public final String email;
    public final String password;

    public final String sessionInfo;
    public String tenantId;

    public EmailCredential2(String email,
                     String password,
                     String sessionInfo,
                     String tenantId,
                     boolean emailLinkSignIn) {
        Preconditions.checkNotEmpty(email);
        this.email = email;
        // At least one of password and sessionInfo must be non-empty, or IllegalArgumentException
        // is thrown. An empty email fails earlier, in checkNotEmpty.
        if (TextUtils.isEmpty(password) && TextUtils.isEmpty(sessionInfo)) {
            throw new IllegalArgumentException(StringDecryptor.getDecryptedString(""));
        }
        this.password = password;
        this.sessionInfo = sessionInfo;
        this.tenantId = tenantId;
        this.emailLinkSignIn = emailLinkSignIn;
    }
    @Override
    public final String getProviderId() {
        return StringDecryptor.getDecryptedString("");
    }
    @Override
    public final String getSignInMethod() {
        // The choice depends only on password: a non-empty password selects the first string,
        // otherwise the second.
        return !TextUtils.isEmpty(this.password) ? StringDecryptor.getDecryptedString("") : StringDecryptor.getDecryptedString("");
    }
    @Override
    public final AuthCredential3 copy() {
        // The strings are shared with the original, and they are immutable. Later changes to
        // tenantId or emailLinkSignIn on the copy do not affect this object.
        return new EmailCredential2(this.email, this.password, this.sessionInfo, this.tenantId, this.emailLinkSignIn);
    }
    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, this.email, false);
        SafeParcelWriter.writeString(parcel, 2, this.password, false);
        SafeParcelWriter.writeString(parcel, 3, this.sessionInfo, false);
        SafeParcelWriter.writeString(parcel, 4, this.tenantId, false);
        boolean linkSignIn = this.emailLinkSignIn;
        // The flag goes out as int 1 or 0 under id 5, which EmailCredentialCreator2 reads with
        // readBoolean.
        SafeParcelWriter.writeInt(parcel, 5, linkSignIn ? 1 : 0);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

}
