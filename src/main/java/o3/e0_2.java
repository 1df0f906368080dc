package o3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

public final class e0_2 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = V2.b_2.x(parcel);
        ArrayList latLngs = null;
        g_2 firstParcelable = null;
        g_2 secondParcelable = null;
        ArrayList items = null;
        ArrayList otherItems = null;
        int firstInt = 0;
        boolean firstFlag = false;
        boolean secondFlag = false;
        boolean thirdFlag = false;
        int secondInt = 0;
        float firstFloat = 0.0f;
        float secondFloat = 0.0f;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // the low 16 bits of the header hold the field id
            switch ((char) header) {
                case '\u0002':
                    latLngs = V2.b_2.i(parcel, header, LatLng.CREATOR);
                    continue;
                case '\u0003':
                    firstFloat = V2.b_2.o(header, parcel);
                    continue;
                case '\u0004':
                    firstInt = V2.b_2.r(header, parcel);
                    continue;
                case '\u0005':
                    secondFloat = V2.b_2.o(header, parcel);
                    continue;
                case '\u0006':
                    firstFlag = V2.b_2.k(header, parcel);
                    continue;
                case '\u0007':
                    secondFlag = V2.b_2.k(header, parcel);
                    continue;
                case '\b':
                    thirdFlag = V2.b_2.k(header, parcel);
                    continue;
                case '\t':
                    firstParcelable = (g_2) V2.b_2.e(parcel, header, g_2.CREATOR);
                    continue;
                case '\n':
                    secondParcelable = (g_2) V2.b_2.e(parcel, header, g_2.CREATOR);
                    continue;
                case '\u000b':
                    secondInt = V2.b_2.r(header, parcel);
                    continue;
                case '\f':
                    items = V2.b_2.i(parcel, header, t_2.CREATOR);
                    continue;
                case '\r':
                    otherItems = V2.b_2.i(parcel, header, E_2.CREATOR);
                    continue;
                default:
                    V2.b_2.w(header, parcel);
                    continue;
            }
        }

        V2.b_2.j(end, parcel);

        return new z_2(latLngs, firstFloat, firstInt, secondFloat, firstFlag, secondFlag, thirdFlag,
                firstParcelable, secondParcelable, secondInt, items, otherItems);
    }

    @Override
    public final Object[] newArray(int size) {
        return new z_2[size];
    }
}
