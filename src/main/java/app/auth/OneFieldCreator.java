package app.auth;

import android.os.Parcel;
import android.os.Parcelable;

public final class OneFieldCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        String value = null;
        final int end = V2.b_2.x(parcel);
        while (parcel.dataPosition() < end) {
            final int header = parcel.readInt();
            // The low 16 bits of the header hold the field id; unknown fields are skipped.
            if ((char)header != '\u0001') {
                V2.b_2.w(header, parcel);
            }
            else {
                value = V2.b_2.f(header, parcel);
            }
        }
        V2.b_2.j(end, parcel);
        return new SessionCredential(value);
    }

    @Override
    public final Object[] newArray(final int n) {
        return new SessionCredential[n];
    }
}
