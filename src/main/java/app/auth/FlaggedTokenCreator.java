package app.auth;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.ParcelReader;

public final class FlaggedTokenCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        String firstString = null;
        String secondString = firstString;
        boolean firstFlag = false;
        boolean secondFlag = firstFlag;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            switch ((char) readInt) {
                case 2:
                    firstString = ParcelReader.readString(readInt, parcel);
                    break;
                case 3:
                    secondString = ParcelReader.readString(readInt, parcel);
                    break;
                case 4:
                    firstFlag = ParcelReader.readBoolean(readInt, parcel);
                    break;
                case 5:
                    secondFlag = ParcelReader.readBoolean(readInt, parcel);
                    break;
                default:
                    ParcelReader.skipField(readInt, parcel);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(end, parcel);
        return new ProviderInfo2(firstString, secondString, firstFlag, secondFlag);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ProviderInfo2[size];
    }
}
