/*
 * Rebuilds a ClientRequestBatch from a SafeParcel-encoded parcel: a typed list from field 1, an
 * int from field 2 and a string from field 4. Field 3 and any other id fall to the default branch
 * and are skipped; absent fields leave the list and string null and the int 0.
 */
package app.location;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.location.zzek;

import java.util.ArrayList;


public final class ProviderRecordCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String tag = null;
        int code = 0;
        ArrayList items = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch ((char) header) {
                case 1:
                    items = SafeParcelReader.createTypedList(parcel, header, zzek.CREATOR);
                    break;
                case 2:
                    code = SafeParcelReader.readInt(parcel, header);
                    break;
                case 4:
                    tag = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Arguments go in constructor order code, tag, items, which differs from the field-id
        // order.
        return new ClientRequestBatch(code, tag, items);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ClientRequestBatch[size];
    }
}
