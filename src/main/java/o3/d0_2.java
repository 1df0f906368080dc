package o3;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.maps.model.PatternItem;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

public final class d0_2 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        ArrayList objectList = new ArrayList<>();
        float firstFloat = 0.0F;
        ArrayList items = null;
        int firstInt = 0;
        int secondInt = 0;
        boolean firstFlag = false;
        boolean secondFlag = false;
        boolean thirdFlag = false;
        int thirdInt = 0;
        float secondFloat = 0.0F;
        ArrayList latLngs = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // the low 16 bits of the header hold the field id
            switch ((char) header) {
                case '\u0002':
                    latLngs = SafeParcelReader.createTypedList(parcel, header, LatLng.CREATOR);
                    continue;
                case '\u0003':
                    {
                        ClassLoader classLoader = d0_2.class.getClassLoader();
                        int size = SafeParcelReader.readSize(parcel, header);
                        int dataPosition = parcel.dataPosition();
                        if (size == 0) {
                            continue;
                        }
                        parcel.readList(objectList, classLoader);
                        parcel.setDataPosition(dataPosition + size);
                        continue;
                    }
                case '\u0004':
                    firstFloat = SafeParcelReader.readFloat(parcel, header);
                    continue;
                case '\u0005':
                    firstInt = SafeParcelReader.readInt(parcel, header);
                    continue;
                case '\u0006':
                    secondInt = SafeParcelReader.readInt(parcel, header);
                    continue;
                case '\u0007':
                    secondFloat = SafeParcelReader.readFloat(parcel, header);
                    continue;
                case '\b':
                    firstFlag = SafeParcelReader.readBoolean(parcel, header);
                    continue;
                case '\t':
                    secondFlag = SafeParcelReader.readBoolean(parcel, header);
                    continue;
                case '\n':
                    thirdFlag = SafeParcelReader.readBoolean(parcel, header);
                    continue;
                case '\u000b':
                    thirdInt = SafeParcelReader.readInt(parcel, header);
                    continue;
                case '\f':
                    items = SafeParcelReader.createTypedList(parcel, header, PatternItem.CREATOR);
                    continue;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    continue;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new x_2(latLngs, objectList, firstFloat, firstInt, secondInt, secondFloat, firstFlag, secondFlag,
                thirdFlag, thirdInt, items);
    }

    @Override
    public final Object[] newArray(int size) {
        return new x_2[size];
    }
}
