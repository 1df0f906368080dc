/*
 * Mutable parcelable record of a LatLng, a double, two floats, two ints, two booleans and a typed
 * list, which writeToParcel stores under field ids 2 to 10 in declaration order.
 */
package o3;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

public final class i_2 extends AbstractSafeParcelable {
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

    /**
     * Defaults: c is 10, d is 0xff000000 (-16777216 as an int) and R is true, while a and T start
     * null.
     */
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
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeParcelable(parcel, 2, a, flags, false);
        double doubleValue = b;
        SafeParcelWriter.writeDouble(parcel, 3, doubleValue);
        float firstFloat = c;
        SafeParcelWriter.writeFloat(parcel, 4, firstFloat);
        int firstInt = d;
        SafeParcelWriter.writeInt(parcel, 5, firstInt);
        int secondInt = e;
        SafeParcelWriter.writeInt(parcel, 6, secondInt);
        float secondFloat = f;
        SafeParcelWriter.writeFloat(parcel, 7, secondFloat);
        // Booleans are written as int 1 or 0 under ids 8 and 9.
        int firstFlag = R ? 1 : 0;
        SafeParcelWriter.writeInt(parcel, 8, firstFlag);
        int secondFlag = S ? 1 : 0;
        SafeParcelWriter.writeInt(parcel, 9, secondFlag);
        // A null T is left out of the parcel, since writeNull is false.
        SafeParcelWriter.writeTypedList(parcel, 10, T, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    /**
     * Leaves every field at its Java default, so c is 0 and R is false, unlike the no-argument
     * constructor.
     */
    public i_2(int i) {
    }
}
