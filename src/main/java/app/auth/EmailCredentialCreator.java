package app.auth;

import android.os.Parcel;
import android.os.Parcelable;

public final class EmailCredentialCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        String email = null;
        String password = null;
        String tenantId = null;
        String lastCode = null;
        boolean signUp = false;
        final int end = V2.b_2.x(parcel);
        while (parcel.dataPosition() < end) {
            final int header = parcel.readInt();
            // The low 16 bits of the header hold the field id; unknown fields are skipped.
            readField: {
                final char c = (char)header;
                if (c != '\u0001') {
                    if (c == '\u0002') {
                        password = V2.b_2.f(header, parcel);
                        break readField;
                    }
                    if (c == '\u0004') {
                        tenantId = V2.b_2.f(header, parcel);
                        break readField;
                    }
                    if (c == '\u0005') {
                        signUp = V2.b_2.k(header, parcel);
                        break readField;
                    }
                    if (c != '\u0006') {
                        V2.b_2.w(header, parcel);
                        break readField;
                    }
                    lastCode = V2.b_2.f(header, parcel);
                }
                else {
                    email = V2.b_2.f(header, parcel);
                }
            }
        }
        V2.b_2.j(end, parcel);
        return new EmailCredential(email, password, tenantId, lastCode, signUp);
    }

    @Override
    public final Object[] newArray(final int n) {
        return new EmailCredential[n];
    }
}
