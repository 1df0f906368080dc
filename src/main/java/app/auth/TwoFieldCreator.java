package app.auth;

import android.os.Parcel;
import android.os.Parcelable;

public final class TwoFieldCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        String first = null;
        String second = null;
        final int end = V2.b_2.x(parcel);
        while (parcel.dataPosition() < end) {
            final int header = parcel.readInt();
            // The low 16 bits of the header hold the field id; unknown fields are skipped.
            final char c = (char)header;
            readField: {
                if (c != '\u0001') {
                    if (c == '\u0002') {
                        second = V2.b_2.f(header, parcel);
                        break readField;
                    }
                    V2.b_2.w(header, parcel);
                }
                else {
                    first = V2.b_2.f(header, parcel);
                }
            }
        }
        V2.b_2.j(end, parcel);
        return new EmailCredential3(first, second);
    }

    @Override
    public final Object[] newArray(final int n) {
        return new EmailCredential3[n];
    }
}
