/*
 * Decodes a PendingLocationBatch safe-parcel: it reads the object header to find the end, then
 * walks the field headers up to it, filling a typed list of LocationRequest and two booleans. It
 * checks that the read stopped exactly at the end and builds the batch from the three values.
 */
package app.location;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.location.LocationRequest;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Reads a PendingLocationBatch: the location requests under id 1 and the two flags under ids 2
 * and 3, as PendingLocationBatch writes them. Unknown ids are skipped.
 */
public final class PendingLocationBatchCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Stays null when id 1 is absent, so the batch is then built with a null list rather than
        // an empty one.
        ArrayList items = null;
        boolean immediate = false;
        boolean persistent = false;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // A field id seen twice overwrites the earlier value, so the last occurrence wins.
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    items = SafeParcelReader.createTypedList(parcel, header, LocationRequest.CREATOR);
                    break;
                case 2:
                    immediate = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 3:
                    persistent = SafeParcelReader.readBoolean(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new PendingLocationBatch(items, immediate, persistent);
    }

    @Override
    public final Object[] newArray(int size) {
        return new PendingLocationBatch[size];
    }
}
