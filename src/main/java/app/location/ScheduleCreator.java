/*
 * Rebuilds an ActivityRecognitionRequest from a SafeParcel-encoded parcel, with a list of
 * TimeWindow values in field 1 and an int mode in field 2; other ids are skipped.
 */
package app.location;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;


public final class ScheduleCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        ArrayList timeWindows = null;
        int mode = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch ((char) header) {
                case 1:
                    // Each element is built through TimeWindow.CREATOR and so the validating
                    // constructor, so an element with an hour or minute out of range, or all four
                    // values zero, throws IllegalArgumentException here.
                    timeWindows = SafeParcelReader.createTypedList(parcel, header, TimeWindow.CREATOR);
                    break;
                case 2:
                    mode = SafeParcelReader.readInt(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Mode comes first in the constructor although it is field 2.
        return new ActivityRecognitionRequest(mode, timeWindows);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ActivityRecognitionRequest[size];
    }
}
