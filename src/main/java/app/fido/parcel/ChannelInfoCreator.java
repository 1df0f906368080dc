/*
 * Reads a ChannelInfo's byte array and three strings from safe-parcel field ids 2 to 5, skipping
 * any other id. It builds the object once the whole parcel object has been read.
 */
package app.fido.parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a {@link ChannelInfo} from a parcel.
 */
public final class ChannelInfoCreator implements Parcelable.Creator
{
    @Override public Object createFromParcel(Parcel parcel)
    {
        byte[] bytes = null;
        String initiator = null;
        String init = null;
        String channel = null;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int begin;
        while (parcel.dataPosition() < end)
            switch ((char) (begin = parcel.readInt()))
            {
                case 2:
                    bytes = SafeParcelReader.createByteArray(parcel, begin);
                    break;
                case 3:
                    initiator = SafeParcelReader.createString(parcel, begin);
                    break;
                case 4:
                    init = SafeParcelReader.createString(parcel, begin);
                    break;
                case 5:
                    channel = SafeParcelReader.createString(parcel, begin);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, begin);
            }
        // Throws if the last field read did not end exactly at the object's end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The constructor order differs from the id order: the three strings (ids 3, 4 and 5) come
        // first and the byte array from id 2 goes last. Any field absent from the parcel reaches
        // the constructor as null.
        ChannelInfo info = new ChannelInfo(initiator, init, channel, bytes);
        return info;
    }
    @Override public Object[] newArray(int size)
    {
        return new ChannelInfo[size];
    }
}
