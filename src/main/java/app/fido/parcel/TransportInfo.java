/*
 * Holds a type text, id bytes and a transport list, and writes them into one SafeParcel object; a
 * null member is left out instead of written.
 */
package app.fido.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import com.google.android.gms.fido.common.Transport;

import java.util.List;

/**
 * A credential a request allows: its type, id and the transports it is reached over (ids 2 to 4).
 */
public final class TransportInfo extends AbstractSafeParcelable {
    public static final Parcelable.Creator<TransportInfo> CREATOR = new TransportInfoCreator();
    public final String name;
    public final byte[] id;
    /**
     * This is the Play services fido Transport, not the TransportType enum of this package.
     */
    public final List<Transport> transports;

    public TransportInfo(String name, byte[] id, List<Transport> transports) {
        this.name = name;
        this.id = id;
        this.transports = transports;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        int position = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeString(out, 2, name, false);
        SafeParcelWriter.writeByteArray(out, 3, id, false);
        // Each Transport is written as a typed object through its own writeToParcel.
        SafeParcelWriter.writeTypedList(out, 4, transports, false);
        SafeParcelWriter.finishObjectHeader(out, position);
    }
}
