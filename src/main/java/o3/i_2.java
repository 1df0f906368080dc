package o3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

public final class i_2 extends V2.a_2 {
    public static final Parcelable.Creator<i_2> CREATOR;
    public LatLng a;
    public double b;
    public float c;
    public int d;
    public int e;
    public float f;
    public boolean R;
    public boolean S;
    public ArrayList T;

    static {
        CREATOR = new T_2();
    }

    public i_2() {
        a = null;
        b = 0.0D;
        c = 10F;
        d = 0xff000000;
        e = 0;
        f = 0.0F;
        R = true;
        S = false;
        T = null;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = V2.c_2.n(20293, parcel);
        V2.c_2.i(parcel, 2, a, flags, false);
        double doubleValue = b;
        V2.c_2.p(parcel, 3, 8);
        parcel.writeDouble(doubleValue);
        float firstFloat = c;
        V2.c_2.p(parcel, 4, 4);
        parcel.writeFloat(firstFloat);
        int firstInt = d;
        V2.c_2.p(parcel, 5, 4);
        parcel.writeInt(firstInt);
        int secondInt = e;
        V2.c_2.p(parcel, 6, 4);
        parcel.writeInt(secondInt);
        float secondFloat = f;
        V2.c_2.p(parcel, 7, 4);
        parcel.writeFloat(secondFloat);
        int firstFlag = R ? 1 : 0;
        V2.c_2.p(parcel, 8, 4);
        parcel.writeInt(firstFlag);
        int secondFlag = S ? 1 : 0;
        V2.c_2.p(parcel, 9, 4);
        parcel.writeInt(secondFlag);
        V2.c_2.m(parcel, 10, T, false);
        V2.c_2.o(start, parcel);
    }

    public i_2(int i) {
    }
}
