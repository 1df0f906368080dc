/*
 * Holds an email credential in one of two forms, email with password or tenantId with lastCode,
 * plus a signUp flag. It writes them as SafeParcel fields that EmailCredentialCreator reads back
 * by the same ids. The constructor enforces the form rule, and clone, copy and the creator all
 * build through it, so each new instance is checked again.
 */
package app.auth;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;


import app.security.StringDecryptor;

public final class EmailCredential extends AuthCredential3 implements Cloneable
{
    public static final Parcelable.Creator<EmailCredential> CREATOR = new EmailCredentialCreator();
    public final String email;
    public final String password;
    public final String tenantId;
    public final String lastCode;
    /**
     * signUp is the only non-final field; clones copy it and the parcel stores it as int field 5.
     */
    public boolean signUp;

    public EmailCredential(final String email, final String password, final String tenantId, final String lastCode, final boolean signUp) {
        // The check is either/or. Email "a" with password "b" passes even when tenantId is null.
        // Email "a" with an empty password passes only if tenantId and lastCode are both
        // non-empty; otherwise checkArgument throws IllegalArgumentException.
        boolean b = false;
        if (!TextUtils.isEmpty(email) && !TextUtils.isEmpty(password)) {
            b = true;
        }
        else if (!TextUtils.isEmpty(tenantId) && !TextUtils.isEmpty(lastCode)) {
            b = true;
        }
        Preconditions.checkArgument(b, StringDecryptor.getDecryptedString(""));
        this.email = email;
        this.password = password;
        this.tenantId = tenantId;
        this.signUp = signUp;
        this.lastCode = lastCode;
    }

    /**
     * Builds the email-and-password form with tenantId and lastCode null and signUp set to true.
     */
    public static EmailCredential withEmailAndPassword(final String s, final String s2) {
        return new EmailCredential(s, s2, null, null, true);
    }

    @Override
    public final Object clone() {
        // Copies every field into a new instance through the full constructor, so the either/or
        // check applies to the clone too.
        final boolean signUp = this.signUp;
        final String lastCode = this.lastCode;
        return new EmailCredential(this.email, this.password, this.tenantId, lastCode, signUp);
    }

    @Override
    public final String getProviderId() {
        return StringDecryptor.getDecryptedString("");
    }

    @Override
    public final String getSignInMethod() {
        return StringDecryptor.getDecryptedString("");
    }

    @Override
    public final AuthCredential3 copy() {
        return (EmailCredential)this.clone();
    }

    @Override
    public final void writeToParcel(final Parcel parcel, final int n) {
        final int n2 = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, this.email, false);
        SafeParcelWriter.writeString(parcel, 2, this.password, false);
        SafeParcelWriter.writeString(parcel, 4, this.tenantId, false);
        // The flag is stored as 1 or 0, and no field 3 is written, so ids run 1, 2, 4, 5, 6.
        final int signUp = this.signUp ? 1 : 0;
        SafeParcelWriter.writeInt(parcel, 5, signUp);
        SafeParcelWriter.writeString(parcel, 6, this.lastCode, false);
        SafeParcelWriter.finishObjectHeader(parcel, n2);
    }
}
