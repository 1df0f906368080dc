/*
 * Rebuilds a cap from a safe-parcel. It walks the field headers up to the end that the object
 * header declares and keeps the type, image binder and size it finds. It then passes them to g_2's
 * constructor. Fields missing from the parcel keep defaults of 0 and null.
 */
package o3;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import android.os.IBinder;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.model.BitmapDescriptor;

/**
 * Reads a cap from a parcel, as g_2 writes it.
 */
public final class S_2 implements Parcelable.Creator<g_2> {
    @Override
    public g_2 createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int type = 0;
        IBinder image = null;
        Float size = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 2:
                    type = SafeParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    image = SafeParcelReader.readIBinder(parcel, header);
                    break;
                case 4:
                    size = SafeParcelReader.readFloatObject(parcel, header);
                    break;
                default:
                    // Unknown field ids are skipped by their encoded length, so a parcel with
                    // extra fields still reads.
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        // Fails with a parse exception when the read position does not land exactly on the
        // declared end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // A missing image stays null rather than becoming a descriptor around a null binder.
        return new g_2(type, image == null ? null : new BitmapDescriptor(IObjectWrapper.Stub.asInterface(image)), size);
    }

    @Override
    public g_2[] newArray(int size) {
        return new g_2[size];
    }
}
