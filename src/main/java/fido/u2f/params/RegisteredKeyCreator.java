package fido.u2f.params;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.common.Transport;

import java.util.ArrayList;

import safeparcel.SafeParcelReader;

public final class RegisteredKeyCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable$Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String protocol = null;
        byte[] keyHandle = null;
        int version = 0;
        ArrayList transports = null;
        while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch(((char)header)) {
                case 1: {
                    version = SafeParcelReader.readInt(header, parcel);
                    break;
                }
                case 2: {
                    keyHandle = SafeParcelReader.createByteArray(header, parcel);
                    break;
                }
                case 3: {
                    protocol = SafeParcelReader.createString(header, parcel);
                    break;
                }
                case 4: {
                    transports = SafeParcelReader.createTypedList(parcel, header, Transport.CREATOR);
                    break;
                }
                default: {
                    SafeParcelReader.skipUnknownField(header, parcel);
                    break;
                }
            }
        }

        SafeParcelReader.ensureAtEnd(end, parcel);
        return new RegisteredKey(version, keyHandle, protocol, transports);
    }

    @Override // android.os.Parcelable$Creator
    public final Object[] newArray(int size) {
        return new RegisteredKey[size];
    }
}
