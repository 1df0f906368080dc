package app.fido.parcel;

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
        int end = V2.SafeParcelReader.x(parcel);
        int begin;
        while (parcel.dataPosition() < end)
            switch ((char) (begin = parcel.readInt()))
            {
                case 2:
                    id = V2.SafeParcelReader.f(begin, parcel);
                    break;
                case 3:
                    name = V2.SafeParcelReader.f(begin, parcel);
                    break;
                case 4:
                    icon = V2.SafeParcelReader.f(begin, parcel);
                    break;
                default:
                    V2.SafeParcelReader.w(begin, parcel);
            }
        V2.SafeParcelReader.j(end, parcel);
        EntityInfo info = new EntityInfo(id, name, icon);
        return info;
    }
    @Override public Object[] newArray(int size)
    {
        return new EntityInfo[size];
    }
}
