package app.location;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.SafeParcelReader;

/**
 * Only ids 2 (time) and 6 (flag) are read. All others, including id 1, are skipped.
 */
public final class ClientTimeoutCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        int end = SafeParcelReader.validateObjectHeader(source);
        boolean flag = false;
        long timeMillis = 0;
        while (source.dataPosition() < end) {
            int header = source.readInt();
            switch ((char) header) {
                case 2:
                    timeMillis = SafeParcelReader.readLongField(header, source);
                    break;
                case 6:
                    flag = SafeParcelReader.readBooleanField(header, source);
                    break;
                default:
                    SafeParcelReader.skipField(header, source);
                    break;
            }
        }
        SafeParcelReader.checkEnd(end, source);
        // When a field is missing it yields 0 or false.
        return new TimedFlag(timeMillis, flag);
    }

    @Override
    public final Object[] newArray(int size) {
        return new TimedFlag[size];
    }
}
