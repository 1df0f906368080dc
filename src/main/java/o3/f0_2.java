package o3;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class f0_2 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = V2.b_2.x(parcel);
        IBinder binder = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // the low 16 bits of the header hold the field id
            if ((char) header != '\u0002') {
                V2.b_2.w(header, parcel);
            } else {
                binder = V2.b_2.q(header, parcel);
            }
        }

        V2.b_2.j(end, parcel);
        return new C_2(binder);
    }

    @Override
    public final Object[] newArray(int size) {
        return new C_2[size];
    }
}
