package app.auth;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import android.os.Parcel;
import android.os.Parcelable;

public final class ThreeFieldCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        String providerId = null;
        String rawId = null;
        String email = null;
        final int end = SafeParcelReader.validateObjectHeader(parcel);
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
                            SafeParcelReader.skipUnknownField(parcel, header);
                            break readField;
                        }
                        else {
                            rawId = SafeParcelReader.createString(parcel, header);
                        }
                    }
                    else {
                        providerId = SafeParcelReader.createString(parcel, header);
                    }
                    break readField;
                }
                email = SafeParcelReader.createString(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ProviderUserInfo(providerId, rawId, email);
    }

    @Override
    public final Object[] newArray(final int n) {
        return new ProviderUserInfo[n];
    }
}
