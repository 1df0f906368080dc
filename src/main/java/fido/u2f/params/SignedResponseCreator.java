package fido.u2f.params;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.SafeParcelReader;

public final class SignedResponseCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable$Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String protocol = null;
        String clientData = null;
        int flags = 0;
        byte[] signature = null;
        while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch(((char)header)) {
                case 1: {
                    flags = SafeParcelReader.readInt(header, parcel);
                    break;
                }
                case 2: {
                    protocol = SafeParcelReader.createString(header, parcel);
                    break;
                }
                case 3: {
                    signature = SafeParcelReader.createByteArray(header, parcel);
                    break;
                }
                case 4: {
                    clientData = SafeParcelReader.createString(header, parcel);
                    break;
                }
                default: {
                    SafeParcelReader.skipUnknownField(header, parcel);
                    break;
                }
            }
        }

        SafeParcelReader.ensureAtEnd(end, parcel);
        return new SignedResponse(flags, protocol, clientData, signature);
    }

    @Override // android.os.Parcelable$Creator
    public final Object[] newArray(int size) {
        return new SignedResponse[size];
    }
}
