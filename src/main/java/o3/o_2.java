/*
 * Mutable parcelable record holding a BitmapDescriptor, a LatLng, a LatLngBounds and several
 * floats and flags, which writeToParcel stores under field ids 2 to 13. a must be set before
 * writing, because its remote object's binder is read unconditionally.
 */
package o3;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.maps.model.BitmapDescriptor;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class o_2 extends AbstractSafeParcelable {
    public static final Parcelable.Creator<o_2> CREATOR = new W_2();
    public float R;
    public BitmapDescriptor a;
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

    /**
     * S starts true, U and V start at 0.5 and T at 0; a, b and e stay null and the other floats
     * stay 0 until they are assigned.
     */
    public o_2() {
        S = true;
        T = 0.0F;
        U = 0.5F;
        V = 0.5F;
        W = false;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        // A null a throws NullPointerException here, before any field after the header is written.
        IBinder binder = a.zza().asBinder();
        SafeParcelWriter.writeIBinder(parcel, 2, binder, false);
        SafeParcelWriter.writeParcelable(parcel, 3, b, flags, false);
        float firstFloat = this.c;
        SafeParcelWriter.writeFloat(parcel, 4, firstFloat);
        float secondFloat = this.d;
        SafeParcelWriter.writeFloat(parcel, 5, secondFloat);
        SafeParcelWriter.writeParcelable(parcel, 6, e, flags, false);
        float thirdFloat = this.f;
        SafeParcelWriter.writeFloat(parcel, 7, thirdFloat);
        // R is declared first but is written under id 8, after f at id 7, so the written order
        // follows the ids and not the field order.
        float fourthFloat = this.R;
        SafeParcelWriter.writeFloat(parcel, 8, fourthFloat);
        int firstFlag = S ? 1 : 0;
        SafeParcelWriter.writeInt(parcel, 9, firstFlag);
        float fifthFloat = this.T;
        SafeParcelWriter.writeFloat(parcel, 10, fifthFloat);
        float sixthFloat = this.U;
        SafeParcelWriter.writeFloat(parcel, 11, sixthFloat);
        float seventhFloat = this.V;
        SafeParcelWriter.writeFloat(parcel, 12, seventhFloat);
        int secondFlag = W ? 1 : 0;
        SafeParcelWriter.writeInt(parcel, 13, secondFlag);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    /**
     * Skips the defaults above, so S is false and U and V are 0.
     */
    public o_2(int i) {
    }
}
