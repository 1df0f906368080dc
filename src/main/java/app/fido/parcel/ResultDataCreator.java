package app.fido.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Reads a {@link ResultData} from a parcel.
 */
public final class ResultDataCreator implements Parcelable.Creator
{
    /**
     * Ids 2 to 10 map one to one onto the constructor parameters, in order. The boxed Double,
     * Integer and Long stay null when their ids are missing, so ResultData must accept null there.
     */
    @Override public Object createFromParcel(Parcel parcel)
    {
        byte[] signature = null;
        Double number = null;
        String name = null;
        ArrayList list = null;
        Integer code = null;
        ResultDetails details = null;
        String type = null;
        RequestOptions options = null;
        Long timeout = null;
        int end = V2.SafeParcelReader.x(parcel);
        int begin;
        while (parcel.dataPosition() < end)
            switch ((char) (begin = parcel.readInt()))
            {
                case 2:
                    signature = V2.SafeParcelReader.c(begin, parcel);
                    break;
                case 3:
                    number = V2.SafeParcelReader.n(begin, parcel);
                    break;
                case 4:
                    name = V2.SafeParcelReader.f(begin, parcel);
                    break;
                case 5:
                    list = V2.SafeParcelReader.i(parcel, begin, TransportInfo.CREATOR);
                    break;
                case 6:
                    code = V2.SafeParcelReader.s(begin, parcel);
                    break;
                case 7:
                    details = (ResultDetails) V2.SafeParcelReader.e(parcel, begin, ResultDetails.CREATOR);
                    break;
                case 8:
                    type = V2.SafeParcelReader.f(begin, parcel);
                    break;
                case 9:
                    // RequestOptions is nested through its own CREATOR, so a change to its field
                    // ids reaches this reader too.
                    options = (RequestOptions) V2.SafeParcelReader.e(parcel, begin, RequestOptions.CREATOR);
                    break;
                case 10:
                    timeout = V2.SafeParcelReader.u(begin, parcel);
                    break;
                default:
                    V2.SafeParcelReader.w(begin, parcel);
            }
        V2.SafeParcelReader.j(end, parcel);
        ResultData data = new ResultData(signature, number, name, list, code, details, type, options, timeout);
        return data;
    }
    @Override public Object[] newArray(int size)
    {
        return new ResultData[size];
    }
}
