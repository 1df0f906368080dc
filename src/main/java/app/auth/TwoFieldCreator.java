package app.auth;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import android.os.Parcel;
import android.os.Parcelable;

public final class TwoFieldCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        String first = null;
        String second = null;
        final int end = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < end) {
            final int header = parcel.readInt();
            // The low 16 bits of the header hold the field id; unknown fields are skipped.
            final char c = (char)header;
            readField: {
                if (c != '\u0001') {
                    if (c == '\u0002') {
                        second = SafeParcelReader.createString(parcel, header);
                        break readField;
                    }
                    SafeParcelReader.skipUnknownField(parcel, header);
                }
                else {
                    first = SafeParcelReader.createString(parcel, header);
                }
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new EmailCredential3(first, second);
    }

    @Override
    public final Object[] newArray(final int n) {
        return new EmailCredential3[n];
    }
}
