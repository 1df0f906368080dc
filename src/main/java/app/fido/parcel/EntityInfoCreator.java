package app.fido.parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads an {@link EntityInfo} from a parcel.
 */
public final class EntityInfoCreator implements Parcelable.Creator
{
    /**
     * The locals are declared icon first, but the constructor takes id, name, icon in field id
     * order 2, 3, 4. Keep that mapping when editing. Missing ids arrive as null.
     */
    @Override public Object createFromParcel(Parcel parcel)
    {
        String icon = null;
        String id = null;
        String name = null;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int begin;
        while (parcel.dataPosition() < end)
            switch ((char) (begin = parcel.readInt()))
            {
                case 2:
                    id = SafeParcelReader.createString(parcel, begin);
                    break;
                case 3:
                    name = SafeParcelReader.createString(parcel, begin);
                    break;
                case 4:
                    icon = SafeParcelReader.createString(parcel, begin);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, begin);
            }
        SafeParcelReader.ensureAtEnd(parcel, end);
        EntityInfo info = new EntityInfo(id, name, icon);
        return info;
    }
    @Override public Object[] newArray(int size)
    {
        return new EntityInfo[size];
    }
}
