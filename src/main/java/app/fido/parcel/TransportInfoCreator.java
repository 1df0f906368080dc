/*
 * Reads a TransportInfo's name (field 2), id bytes (field 3) and transport list (field 4) from a
 * safe-parcel object, skipping other ids. It builds the object once reading ends exactly at the
 * object's boundary.
 */
package app.fido.parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.common.Transport;

import java.util.ArrayList;

/**
 * Reads a {@link TransportInfo} from a parcel.
 *
 * @see Transport
 */
public final class TransportInfoCreator implements Parcelable.Creator
{
    @Override public Object createFromParcel(Parcel parcel)
    {
        String name = null;
        byte[] id = null;
        ArrayList list = null;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int begin;
        while (parcel.dataPosition() < end)
            switch ((char) (begin = parcel.readInt()))
            {
                case 2:
                    name = SafeParcelReader.createString(parcel, begin);
                    break;
                case 3:
                    id = SafeParcelReader.createByteArray(parcel, begin);
                    break;
                case 4:
                    // List elements are built one by one from the parcel by Transport.CREATOR. An
                    // absent field leaves the list null, not empty.
                    list = SafeParcelReader.createTypedList(parcel, begin, Transport.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, begin);
            }
        // Throws if the last field read overran or fell short of the object's end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        TransportInfo info = new TransportInfo(name, id, list);
        return info;
    }
    @Override public Object[] newArray(int size)
    {
        return new TransportInfo[size];
    }
}
