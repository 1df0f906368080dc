package app.auth;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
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
        final int end = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < end) {
            final int header = parcel.readInt();
            // The low 16 bits of the header hold the field id; unknown fields are skipped.
            readField: {
                final char c = (char)header;
                if (c != '\u0001') {
                    if (c == '\u0002') {
                        password = SafeParcelReader.createString(parcel, header);
                        break readField;
                    }
                    if (c == '\u0004') {
                        tenantId = SafeParcelReader.createString(parcel, header);
                        break readField;
                    }
                    if (c == '\u0005') {
                        signUp = SafeParcelReader.readBoolean(parcel, header);
                        break readField;
                    }
                    if (c != '\u0006') {
                        SafeParcelReader.skipUnknownField(parcel, header);
                        break readField;
                    }
                    lastCode = SafeParcelReader.createString(parcel, header);
                }
                else {
                    email = SafeParcelReader.createString(parcel, header);
                }
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new EmailCredential(email, password, tenantId, lastCode, signUp);
    }

    @Override
    public final Object[] newArray(final int n) {
        return new EmailCredential[n];
    }
}
