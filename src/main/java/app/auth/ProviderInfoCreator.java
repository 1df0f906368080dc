package app.auth;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.ParcelReader;

public final class ProviderInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        String firstString = null;
        String secondString = firstString;
        String thirdString = secondString;
        long longValue = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            switch ((char) readInt) {
                case 1:
                    firstString = ParcelReader.readString(readInt, parcel);
                    break;
                case 2:
                    secondString = ParcelReader.readString(readInt, parcel);
                    break;
                case 3:
                    longValue = ParcelReader.readLong(readInt, parcel);
                    break;
                case 4:
                    thirdString = ParcelReader.readString(readInt, parcel);
                    break;
                default:
                    ParcelReader.skipField(readInt, parcel);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(end, parcel);
        return new TokenCredential(firstString, secondString, longValue, thirdString);
    }

    @Override
    public final Object[] newArray(int size) {
        return new TokenCredential[size];
    }
}
