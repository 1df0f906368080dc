/*
 * Rebuilds a DeviceOrientation from a SafeParcel-encoded parcel: a float array from field 1, four
 * floats from fields 4, 5, 8 and 9, a long from field 6 and a byte from field 7. Absent fields
 * keep zero, or null for the array, and unknown ids are skipped.
 */
package app.location;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import android.os.Parcel;
import android.os.Parcelable;


public final class GeoFenceCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        float firstValue = 0.0f;
        float secondValue = 0.0f;
        float thirdValue = 0.0f;
        float fourthValue = 0.0f;
        float[] values = null;
        byte flags = 0;
        long timestamp = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Masking with 65535 keeps the low 16 bits of the header, which is the field id.
            switch (65535 & header) {
                case 1:
                    // The array is read by hand: the size from the header marks where the field
                    // ends, and a size of 0 leaves the array null.
                    int size = SafeParcelReader.readSize(parcel, header);
                    int dataPosition = parcel.dataPosition();
                    if (size != 0) {
                        float[] floatArray = parcel.createFloatArray();
                        // Jumps to the recorded field end so the next header is read from the
                        // right place; a field starting at position 100 with size 20 continues at
                        // 120.
                        parcel.setDataPosition(dataPosition + size);
                        values = floatArray;
                        break;
                    } else {
                        values = null;
                        break;
                    }
                case 4:
                    firstValue = SafeParcelReader.readFloat(parcel, header);
                    break;
                case 5:
                    secondValue = SafeParcelReader.readFloat(parcel, header);
                    break;
                case 6:
                    timestamp = SafeParcelReader.readLong(parcel, header);
                    break;
                case 7:
                    flags = SafeParcelReader.readByte(parcel, header);
                    break;
                case 8:
                    thirdValue = SafeParcelReader.readFloat(parcel, header);
                    break;
                case 9:
                    fourthValue = SafeParcelReader.readFloat(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new DeviceOrientation(values, firstValue, secondValue, timestamp, flags, thirdValue, fourthValue);
    }

    @Override
    public final Object[] newArray(int size) {
        return new DeviceOrientation[size];
    }
}
