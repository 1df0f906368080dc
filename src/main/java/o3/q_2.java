package o3;

import android.os.Parcel;
import android.os.Parcelable;

import app.security.StringDecryptor;

public final class q_2 extends V2.a_2 {
    public static final Parcelable.Creator<q_2> CREATOR = new Z_2();
    public final String a;

    public q_2(String value) {
        com.google.android.gms.common.internal.y_2.i(value, StringDecryptor.decrypt(""));
        a = value;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = V2.c_2.n(20293, parcel);
        V2.c_2.j(parcel, 2, a, false);
        V2.c_2.o(start, parcel);
    }
}
