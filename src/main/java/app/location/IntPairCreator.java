package app.location;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.SafeParcelReader;

/**
 * Field 1 is the first value and field 2 is the second. A missing field reads as 0, and unknown
 * ids are skipped.
 */
public final class IntPairCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int second = 0;
        int first = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch ((char) header) {
                case 1:
                    first = SafeParcelReader.readIntField(header, parcel);
                    break;
                case 2:
                    second = SafeParcelReader.readIntField(header, parcel);
                    break;
                default:
                    SafeParcelReader.skipField(header, parcel);
                    break;
            }
        }
        SafeParcelReader.checkEnd(end, parcel);
        // The constructor takes first, then second, whatever order the locals are declared in.
        return new IntPair(first, second);
    }

    @Override
    public final Object[] newArray(int size) {
        return new IntPair[size];
    }
}
