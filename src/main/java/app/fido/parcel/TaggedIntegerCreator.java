/*
 * Reads a string key from field 2 and a boxed integer from field 3, skipping other ids. It builds
 * a TaggedInteger once the read is confirmed to end at the object's boundary.
 */
package app.fido.parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a {@link TaggedInteger} from a parcel.
 */
public final class TaggedIntegerCreator implements Parcelable.Creator
{
    @Override public Object createFromParcel(Parcel parcel)
    {
        // Integer rather than int, so a parcel without field 3 yields a null value instead of
        // zero. The key is likewise null when field 2 is absent.
        Integer value = null;
        String key = null;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int begin;
        while (parcel.dataPosition() < end)
            switch ((char) (begin = parcel.readInt()))
            {
                case 2:
                    key = SafeParcelReader.createString(parcel, begin);
                    break;
                case 3:
                    value = SafeParcelReader.readIntegerObject(parcel, begin);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, begin);
            }
        SafeParcelReader.ensureAtEnd(parcel, end);
        TaggedInteger entry = new TaggedInteger(key, value);
        return entry;
    }
    @Override public Object[] newArray(int size)
    {
        return new TaggedInteger[size];
    }
}
