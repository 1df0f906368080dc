/*
 * Parcelable credential holding an email and a password. Both are validated on construction and
 * written as two string fields.
 */
package app.auth;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import android.os.Parcel;
import android.os.Parcelable;

import app.security.StringDecryptor;

public final class EmailCredential3
extends AuthCredential3 {
    public static final Parcelable.Creator<EmailCredential3> CREATOR = new TwoFieldCreator();
    public final String email;
    public final String password;

    /**
     * At least one of email and password must be non-null, and any non-null one must be non-empty.
     * For example, (null, "x") is accepted, while ("", "x") throws IllegalArgumentException.
     */
    public EmailCredential3(String email, String password) {
        if (email == null && password == null) {
            throw new IllegalArgumentException(StringDecryptor.getDecryptedString(""));
        }
        if (email != null && email.length() == 0) {
            throw new IllegalArgumentException(StringDecryptor.getDecryptedString(""));
        }
        if (password != null && password.length() == 0) {
            throw new IllegalArgumentException(StringDecryptor.getDecryptedString(""));
        }
        this.email = email;
        this.password = password;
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
        // The copy is built through the constructor, so it passes the same validation; the strings
        // themselves are shared with the original.
        return new EmailCredential3(this.email, this.password);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        // Field ids 1 and 2 identify email and password in the parcel, and a reader must use the
        // same ids. Because the last argument is false, a null value writes no field at all.
        SafeParcelWriter.writeString(parcel, 1, this.email, false);
        SafeParcelWriter.writeString(parcel, 2, this.password, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
