package app.auth;

import android.os.Parcel;
import android.os.Parcelable;

public final class ThreeFieldCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        String providerId = null;
        String rawId = null;
        String email = null;
        final int end = V2.b_2.x(parcel);
        while (parcel.dataPosition() < end) {
            final int header = parcel.readInt();
            // The low 16 bits of the header hold the field id; unknown fields are skipped.
            readField: {
                readThird: {
                    final char c = (char)header;
                    if (c != '\u0001') {
                        if (c != '\u0002') {
                            if (c == '\u0003') {
                                break readThird;
                            }
                            V2.b_2.w(header, parcel);
                            break readField;
                        }
                        else {
                            rawId = V2.b_2.f(header, parcel);
                        }
                    }
                    else {
                        providerId = V2.b_2.f(header, parcel);
                    }
                    break readField;
                }
                email = V2.b_2.f(header, parcel);
            }
        }
        V2.b_2.j(end, parcel);
        return new ProviderUserInfo(providerId, rawId, email);
    }

    @Override
    public final Object[] newArray(final int n) {
        return new ProviderUserInfo[n];
    }
}
