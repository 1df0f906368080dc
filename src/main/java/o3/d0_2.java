package o3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

public final class d0_2 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = V2.b_2.x(parcel);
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
                    latLngs = V2.b_2.i(parcel, header, LatLng.CREATOR);
                    continue;
                case '\u0003':
                    {
                        ClassLoader classLoader = d0_2.class.getClassLoader();
                        int size = V2.b_2.v(header, parcel);
                        int dataPosition = parcel.dataPosition();
                        if (size == 0) {
                            continue;
                        }
                        parcel.readList(objectList, classLoader);
                        parcel.setDataPosition(dataPosition + size);
                        continue;
                    }
                case '\u0004':
                    firstFloat = V2.b_2.o(header, parcel);
                    continue;
                case '\u0005':
                    firstInt = V2.b_2.r(header, parcel);
                    continue;
                case '\u0006':
                    secondInt = V2.b_2.r(header, parcel);
                    continue;
                case '\u0007':
                    secondFloat = V2.b_2.o(header, parcel);
                    continue;
                case '\b':
                    firstFlag = V2.b_2.k(header, parcel);
                    continue;
                case '\t':
                    secondFlag = V2.b_2.k(header, parcel);
                    continue;
                case '\n':
                    thirdFlag = V2.b_2.k(header, parcel);
                    continue;
                case '\u000b':
                    thirdInt = V2.b_2.r(header, parcel);
                    continue;
                case '\f':
                    items = V2.b_2.i(parcel, header, t_2.CREATOR);
                    continue;
                default:
                    V2.b_2.w(header, parcel);
                    continue;
            }
        }
        V2.b_2.j(end, parcel);
        return new x_2(latLngs, objectList, firstFloat, firstInt, secondInt, secondFloat, firstFlag, secondFlag,
                thirdFlag, thirdInt, items);
    }

    @Override
    public final Object[] newArray(int size) {
        return new x_2[size];
    }
}
