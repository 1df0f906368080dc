/*
 * Rebuilds a LocationRequestData from a SafeParcel-encoded parcel, reading fields 1 to 7 and 9 and
 * skipping the rest. Defaults stand in for absent fields, so a parcel carrying none of them still
 * yields a complete request.
 */
package app.location;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.WorkSource;

import com.google.android.gms.internal.location.zze;


public final class ProviderRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // An empty WorkSource, not null, is used when field 6 is absent.
        WorkSource workSource = new WorkSource();
        // Both long fields default to Long.MAX_VALUE when absent, and level defaults to 102 rather
        // than 0.
        long timeMillis = Long.MAX_VALUE;
        long limitMillis = Long.MAX_VALUE;
        zze extra = null;
        boolean flag = false;
        int mode = 0;
        int type = 0;
        int level = 102;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch ((char) header) {
                case 1:
                    timeMillis = SafeParcelReader.readLong(parcel, header);
                    break;
                case 2:
                    type = SafeParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    level = SafeParcelReader.readInt(parcel, header);
                    break;
                case 4:
                    limitMillis = SafeParcelReader.readLong(parcel, header);
                    break;
                case 5:
                    flag = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 6:
                    workSource = SafeParcelReader.createParcelable(parcel, header, WorkSource.CREATOR);
                    break;
                case 7:
                    mode = SafeParcelReader.readInt(parcel, header);
                    break;
                // '\t' is 9; field id 8 has no case here and is skipped.
                case '\t':
                    extra = SafeParcelReader.createParcelable(parcel, header, zze.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Arguments follow the constructor, not the field ids: mode from field 7 goes sixth,
        // before workSource from field 6.
        return new LocationRequestData(timeMillis, type, level, limitMillis, flag, mode, workSource, extra);
    }

    @Override
    public final Object[] newArray(int size) {
        return new LocationRequestData[size];
    }
}
