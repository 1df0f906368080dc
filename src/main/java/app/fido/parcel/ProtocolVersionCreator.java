package app.fido.parcel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a {@link ProtocolVersion} from its string form in a parcel.
 *
 * @see ProtocolVersion
 * @see InvalidProtocolException
 */
public final class ProtocolVersionCreator implements Parcelable.Creator
{
    /**
     * createFromParcel cannot declare a checked exception, so a string that fromString rejects is
     * rethrown unchecked, with the cause kept.
     */
    @Override public Object createFromParcel(Parcel parcel)
    {
        String item = parcel.readString();
        ProtocolVersion version = null;
        try
        {
            version = ProtocolVersion.fromString(item);
        }
        catch (InvalidProtocolException e)
        {
            throw new RuntimeException(e);
        }
        return version;
    }
    @Override public Object[] newArray(int size)
    {
        return new ProtocolVersion[size];
    }
}
