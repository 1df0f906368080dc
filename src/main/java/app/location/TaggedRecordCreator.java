/*
 * Rebuilds a PairCollection from a SafeParcel-encoded parcel: a list of IntPair from field 1, a
 * string from field 2, a list of ClientIdentity from field 3 and a second string from field 4. Any
 * other field id is skipped, and absent fields leave their value null.
 */
package app.location;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.ClientIdentity;

import java.util.ArrayList;


public final class TaggedRecordCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        ArrayList pairs = null;
        String tag = null;
        ArrayList entries = null;
        String secondTag = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch ((char) header) {
                case 1:
                    pairs = SafeParcelReader.createTypedList(parcel, header, IntPair.CREATOR);
                    break;
                case 2:
                    tag = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    entries = SafeParcelReader.createTypedList(parcel, header, ClientIdentity.CREATOR);
                    break;
                case 4:
                    secondTag = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Throws if reading stopped anywhere but the object end recorded by the header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Arguments follow field-id order, 1 to 4.
        return new PairCollection(pairs, tag, entries, secondTag);
    }

    @Override
    public final Object[] newArray(int size) {
        return new PairCollection[size];
    }
}
