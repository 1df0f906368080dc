/*
 * Rebuilds a TimedFlag from a SafeParcel-encoded parcel, reading a long from field 2 and a boolean
 * from field 6 and skipping any other field; absent fields stay 0 and false.
 */
package app.location;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import android.os.Parcel;
import android.os.Parcelable;


public final class ClientTimeoutCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        int end = SafeParcelReader.validateObjectHeader(source);
        boolean flag = false;
        long timeMillis = 0;
        while (source.dataPosition() < end) {
            int header = source.readInt();
            // The low 16 bits of each header hold the field id, so the char cast switches on the
            // id alone.
            switch ((char) header) {
                case 2:
                    timeMillis = SafeParcelReader.readLong(source, header);
                    break;
                case 6:
                    flag = SafeParcelReader.readBoolean(source, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(source, header);
                    break;
            }
        }
        // Throws if reading did not stop exactly at the end the object header recorded.
        SafeParcelReader.ensureAtEnd(source, end);
        return new TimedFlag(timeMillis, flag);
    }

    @Override
    public final Object[] newArray(int size) {
        return new TimedFlag[size];
    }
}
