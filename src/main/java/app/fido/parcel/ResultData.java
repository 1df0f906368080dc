/*
 * Holds nine optional values and writes them into one SafeParcel object under ids 2 to 10, in
 * field order. The list, the details and the request options nest as their own SafeParcel objects
 * inside it.
 */
package app.fido.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.List;

/**
 * A sign request: challenge, timeout, relying party, allowed credentials, request id, token binding, user verification, extensions and long request id (ids 2 to 10).
 */
public final class ResultData extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ResultData> CREATOR = new ResultDataCreator();
    public final byte[] signature;
    /**
     * Boxed types let a value be absent. writeDoubleObject, writeIntegerObject and
     * writeLongObject, called with false, leave a null value out of the parcel.
     */
    public final Double number;
    public final String name;
    public final List<TransportInfo> list;
    public final Integer code;
    public final ResultDetails details;
    public final String type;
    public final RequestOptions options;
    public final Long timeout;

    public ResultData(byte[] signature, Double number, String name, List<TransportInfo> list, Integer code, ResultDetails details, String type, RequestOptions options, Long timeout) {
        this.signature = signature;
        this.number = number;
        this.name = name;
        this.list = list;
        this.code = code;
        this.details = details;
        this.type = type;
        this.options = options;
        this.timeout = timeout;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        int position = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeByteArray(out, 2, signature, false);
        SafeParcelWriter.writeDoubleObject(out, 3, number, false);
        SafeParcelWriter.writeString(out, 4, name, false);
        // Each TransportInfo is written as a typed item through its own writeToParcel; a null list
        // is left out.
        SafeParcelWriter.writeTypedList(out, 5, list, false);
        SafeParcelWriter.writeIntegerObject(out, 6, code, false);
        // The flags this method received pass on to the nested objects' writeToParcel.
        SafeParcelWriter.writeParcelable(out, 7, details, flags, false);
        SafeParcelWriter.writeString(out, 8, type, false);
        // The request options write their own header and length inside field 9, so a reader can
        // skip them by size.
        SafeParcelWriter.writeParcelable(out, 9, options, flags, false);
        SafeParcelWriter.writeLongObject(out, 10, timeout, false);
        // Fills in the total length at the reserved position; readers use it to find this object's
        // end.
        SafeParcelWriter.finishObjectHeader(out, position);
    }
}
