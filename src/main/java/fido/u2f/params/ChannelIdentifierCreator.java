package fido.u2f.params;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.SafeParcelReader;

public final class ChannelIdentifierCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable$Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String value = null;
        String extra = null;
        int code = 0;
        while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch(((char)header)) {
                case 2: {
                    code = SafeParcelReader.readInt(header, parcel);
                    break;
                }
                case 3: {
                    value = SafeParcelReader.createString(header, parcel);
                    break;
                }
                case 4: {
                    extra = SafeParcelReader.createString(header, parcel);
                    break;
                }
                default: {
                    SafeParcelReader.skipUnknownField(header, parcel);
                    break;
                }
            }
        }

        SafeParcelReader.ensureAtEnd(end, parcel);
        return new ChannelIdentifier(value, code, extra);
    }

    @Override // android.os.Parcelable$Creator
    public final Object[] newArray(int size) {
        return new ChannelIdentifier[size];
    }
}
