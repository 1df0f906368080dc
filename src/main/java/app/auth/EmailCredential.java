package app.auth;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.android.gms.common.internal.y_2;

import app.security.StringDecryptor;

public final class EmailCredential extends AuthCredential3 implements Cloneable
{
    public static final Parcelable.Creator<EmailCredential> CREATOR = new EmailCredentialCreator();
    public final String email;
    public final String password;
    public final String tenantId;
    public final String lastCode;
    public boolean signUp;

    public EmailCredential(final String email, final String password, final String tenantId, final String lastCode, final boolean signUp) {
        boolean b = false;
        if (!TextUtils.isEmpty(email) && !TextUtils.isEmpty(password)) {
            b = true;
        }
        else if (!TextUtils.isEmpty(tenantId) && !TextUtils.isEmpty(lastCode)) {
            b = true;
        }
        y_2.a(StringDecryptor.getDecryptedString(""), b);
        this.email = email;
        this.password = password;
        this.tenantId = tenantId;
        this.signUp = signUp;
        this.lastCode = lastCode;
    }

    public static EmailCredential withEmailAndPassword(final String s, final String s2) {
        return new EmailCredential(s, s2, null, null, true);
    }

    @Override
    public final Object clone() {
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
        final int n2 = V2.c_2.n(20293, parcel);
        V2.c_2.j(parcel, 1, this.email, false);
        V2.c_2.j(parcel, 2, this.password, false);
        V2.c_2.j(parcel, 4, this.tenantId, false);
        final int signUp = this.signUp ? 1 : 0;
        V2.c_2.p(parcel, 5, 4);
        parcel.writeInt(signUp);
        V2.c_2.j(parcel, 6, this.lastCode, false);
        V2.c_2.o(n2, parcel);
    }
}
