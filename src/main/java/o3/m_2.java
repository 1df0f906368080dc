/*
 * Parcelable holder of two optional Integers and two optional Floats, which writeToParcel stores
 * under ids 1 to 4 inside a SafeParcel object header. The constructor accepts nulls without any
 * check.
 */
package o3;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import android.os.Parcel;
import android.os.Parcelable;

public final class m_2 extends AbstractSafeParcelable {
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
        // Ids here start at 1, unlike the other records in this package, which begin at 2. Each
        // null value is omitted because writeNull is false, so a reader must treat an absent id as
        // null.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        Integer firstInteger = this.a;
        SafeParcelWriter.writeIntegerObject(parcel, 1, firstInteger, false);
        Integer secondInteger = this.b;
        SafeParcelWriter.writeIntegerObject(parcel, 2, secondInteger, false);
        Float firstFloat = this.c;
        SafeParcelWriter.writeFloatObject(parcel, 3, firstFloat, false);
        Float secondFloat = this.d;
        SafeParcelWriter.writeFloatObject(parcel, 4, secondFloat, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
