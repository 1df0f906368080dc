package app.location;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import android.os.Parcel;
import android.os.Parcelable;


/**
 * Reads the ids that TimeWindow.writeToParcel writes: 1 start hour, 2 start minute, 3 end hour, 4
 * end minute.
 */
public final class TimeWindowCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int startHour = 0;
        int endHour = 0;
        int endMinute = 0;
        int startMinute = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch ((char) header) {
                case 1:
                    startHour = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    startMinute = SafeParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    endHour = SafeParcelReader.readInt(parcel, header);
                    break;
                case 4:
                    endMinute = SafeParcelReader.readInt(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // A missing field defaults to 0. If all four are missing, the constructor's nonzero check
        // rejects the parcel instead of returning an empty window.
        return new TimeWindow(startHour, startMinute, endHour, endMinute);
    }

    @Override
    public final Object[] newArray(int size) {
        return new TimeWindow[size];
    }
}
