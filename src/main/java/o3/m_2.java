package o3;

import android.os.Parcel;
import android.os.Parcelable;

public final class m_2 extends V2.a_2 {
    public static final Parcelable.Creator<m_2> CREATOR = new U_2();
    public final Integer a;
    public final Integer b;
    public final Float c;
    public final Float d;

    public m_2(Integer firstInteger, Integer secondInteger, Float firstFloat, Float secondFloat) {
        this.a = firstInteger;
        this.b = secondInteger;
        this.c = firstFloat;
        this.d = secondFloat;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = V2.c_2.n(20293, parcel);
        Integer firstInteger = this.a;
        V2.c_2.g(parcel, 1, firstInteger);
        Integer secondInteger = this.b;
        V2.c_2.g(parcel, 2, secondInteger);
        Float firstFloat = this.c;
        V2.c_2.d(parcel, 3, firstFloat);
        Float secondFloat = this.d;
        V2.c_2.d(parcel, 4, secondFloat);
        V2.c_2.o(start, parcel);
    }
}
