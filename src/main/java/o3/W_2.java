/*
 * Rebuilds ground overlay options from a safe-parcel. It creates an empty o_2, then, for each
 * field header up to the declared end, assigns the value with the matching id, 2 through 13, into
 * o_2's public fields a to W. Floats and booleans are read directly. The image comes as a binder,
 * and a LatLng and a LatLngBounds come as nested parcelables. ensureAtEnd rejects a parcel whose
 * read position does not finish exactly at that end.
 */
package o3;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Reads ground overlay options from a parcel, as o_2 writes them.
 */
public final class W_2 implements Parcelable.Creator<o_2> {
    @Override
    public o_2 createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        o_2 options = new o_2();
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 2:
                    // The image comes as a raw binder, which is turned into an IObjectWrapper
                    // proxy and wrapped in a BitmapDescriptor.
                    options.a = new BitmapDescriptor(IObjectWrapper.Stub.asInterface(SafeParcelReader.readIBinder(parcel, header)));
                    break;
                case 3:
                    // Ids 3 and 6 hold nested parcelables read by LatLng's and LatLngBounds'
                    // creators within their field lengths. Either may be absent, leaving that
                    // field at o_2's default.
                    options.b = SafeParcelReader.createParcelable(parcel, header, LatLng.CREATOR);
                    break;
                case 4:
                    options.c = SafeParcelReader.readFloat(parcel, header);
                    break;
                case 5:
                    options.d = SafeParcelReader.readFloat(parcel, header);
                    break;
                case 6:
                    options.e = SafeParcelReader.createParcelable(parcel, header, LatLngBounds.CREATOR);
                    break;
                case 7:
                    options.f = SafeParcelReader.readFloat(parcel, header);
                    break;
                case 8:
                    options.R = SafeParcelReader.readFloat(parcel, header);
                    break;
                case 9:
                    options.S = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 10:
                    options.T = SafeParcelReader.readFloat(parcel, header);
                    break;
                case 11:
                    options.U = SafeParcelReader.readFloat(parcel, header);
                    break;
                case 12:
                    options.V = SafeParcelReader.readFloat(parcel, header);
                    break;
                case 13:
                    options.W = SafeParcelReader.readBoolean(parcel, header);
                    break;
                default:
                    // An unknown id is skipped by its encoded length, which keeps the loop aligned
                    // on the next header.
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return options;
    }

    @Override
    public o_2[] newArray(int size) {
        return new o_2[size];
    }
}
