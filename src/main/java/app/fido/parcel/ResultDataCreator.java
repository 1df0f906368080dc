/*
 * Reads a ResultData from safe-parcel fields 2 to 10. These cover a byte array, a boxed double,
 * integer and long, two strings, a typed list of TransportInfo, and nested ResultDetails and
 * RequestOptions. Each value goes into a local that starts null. The locals are passed to the
 * constructor in id order once the object's end is verified.
 */
package app.fido.parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Reads a {@link ResultData} from a parcel.
 */
public final class ResultDataCreator implements Parcelable.Creator
{
    @Override public Object createFromParcel(Parcel parcel)
    {
        byte[] signature = null;
        // Boxed Double, Integer and Long hold the numeric fields, so a missing field stays null
        // instead of reading as zero.
        Double number = null;
        String name = null;
        ArrayList list = null;
        Integer code = null;
        ResultDetails details = null;
        String type = null;
        RequestOptions options = null;
        Long timeout = null;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int begin;
        while (parcel.dataPosition() < end)
            switch ((char) (begin = parcel.readInt()))
            {
                case 2:
                    signature = SafeParcelReader.createByteArray(parcel, begin);
                    break;
                case 3:
                    number = SafeParcelReader.readDoubleObject(parcel, begin);
                    break;
                case 4:
                    name = SafeParcelReader.createString(parcel, begin);
                    break;
                case 5:
                    // Each list element is built by TransportInfo.CREATOR. The raw ArrayList type
                    // carries no element type to the constructor.
                    list = SafeParcelReader.createTypedList(parcel, begin, TransportInfo.CREATOR);
                    break;
                case 6:
                    code = SafeParcelReader.readIntegerObject(parcel, begin);
                    break;
                case 7:
                    details = SafeParcelReader.createParcelable(parcel, begin, ResultDetails.CREATOR);
                    break;
                case 8:
                    type = SafeParcelReader.createString(parcel, begin);
                    break;
                case 9:
                    options = SafeParcelReader.createParcelable(parcel, begin, RequestOptions.CREATOR);
                    break;
                case 10:
                    timeout = SafeParcelReader.readLongObject(parcel, begin);
                    break;
                default:
                    // Any id outside 2 to 10, including 1, is skipped by its length, so unknown
                    // fields do not break reading.
                    SafeParcelReader.skipUnknownField(parcel, begin);
            }
        SafeParcelReader.ensureAtEnd(parcel, end);
        ResultData data = new ResultData(signature, number, name, list, code, details, type, options, timeout);
        return data;
    }
    @Override public Object[] newArray(int size)
    {
        return new ResultData[size];
    }
}
