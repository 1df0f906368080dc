package o3;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class o_2 extends V2.a_2 {
    public static final Parcelable.Creator<o_2> CREATOR = new W_2();
    public float R;
    public c_2 a;
    public LatLng b;
    public float c;
    public float d;
    public LatLngBounds e;
    public float f;
    public boolean S;
    public float T;
    public float U;
    public float V;
    public boolean W;

    public o_2() {
        S = true;
        T = 0.0F;
        U = 0.5F;
        V = 0.5F;
        W = false;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = V2.c_2.n(20293, parcel);
        IBinder binder = a.a.asBinder();
        V2.c_2.e(parcel, 2, binder);
        V2.c_2.i(parcel, 3, b, flags, false);
        float firstFloat = this.c;
        V2.c_2.p(parcel, 4, 4);
        parcel.writeFloat(firstFloat);
        float secondFloat = this.d;
        V2.c_2.p(parcel, 5, 4);
        parcel.writeFloat(secondFloat);
        V2.c_2.i(parcel, 6, e, flags, false);
        float thirdFloat = this.f;
        V2.c_2.p(parcel, 7, 4);
        parcel.writeFloat(thirdFloat);
        float fourthFloat = this.R;
        V2.c_2.p(parcel, 8, 4);
        parcel.writeFloat(fourthFloat);
        int firstFlag = S ? 1 : 0;
        V2.c_2.p(parcel, 9, 4);
        parcel.writeInt(firstFlag);
        float fifthFloat = this.T;
        V2.c_2.p(parcel, 10, 4);
        parcel.writeFloat(fifthFloat);
        float sixthFloat = this.U;
        V2.c_2.p(parcel, 11, 4);
        parcel.writeFloat(sixthFloat);
        float seventhFloat = this.V;
        V2.c_2.p(parcel, 12, 4);
        parcel.writeFloat(seventhFloat);
        int secondFlag = W ? 1 : 0;
        V2.c_2.p(parcel, 13, 4);
        parcel.writeInt(secondFlag);
        V2.c_2.o(start, parcel);
    }

    public o_2(int i) {
    }
}
