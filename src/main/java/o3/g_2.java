package o3;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import mitt.NorthBank.Logger;

import app.security.StringDecryptor;

public class g_2 extends V2.a_2 {
    public static final Parcelable.Creator<g_2> CREATOR = new S_2();
    public final int a;
    public final c_2 b;
    public final Float c;

    public g_2(int type, c_2 image, Float size) {
        boolean valid = true;
        int positiveSize = size != null && size.floatValue() > 0.0F ? 1 : 0;
        // type 3 needs both an image and a positive size
        if (type == 3) {
            if (image == null || positiveSize == 0) {
                valid = false;
            }
            type = 3;
        }
        com.google.android.gms.common.internal.y_2.a(new StringBuilder(StringDecryptor.decrypt(""))
                .append(type).append(StringDecryptor.decrypt("")).append(image)
                .append(StringDecryptor.decrypt("")).append(size).toString(), valid);
        a = type;
        b = image;
        c = size;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else {
            if (!(obj instanceof g_2)) {
                return false;
            }
            g_2 other = (g_2) obj;
            int otherType = other.a;
            return a == otherType && com.google.android.gms.common.internal.w_2.a(b, other.b)
                    && com.google.android.gms.common.internal.w_2.a(c, other.c);
        }
    }

    @Override
    public final int hashCode() {
        int type = a;
        c_2 image = this.b;
        Float size = this.c;
        Object[] values = new Object[3];
        values[0] = Integer.valueOf(type);
        values[1] = image;
        values[2] = size;
        return Arrays.hashCode(values);
    }

    public final g_2 m() {
        int type = a;
        if (type != 0) {
            boolean valid = true;
            if (type != 1) {
                if (type != 2) {
                    if (type != 3) {
                        String message = new StringBuilder(StringDecryptor.decrypt("")).append(type).toString();
                        Logger.log(StringDecryptor.decrypt(""), message);
                        return this;
                    }
                    c_2 image = this.b;
                    boolean hasImage = image != null;
                    com.google.android.gms.common.internal.y_2.j(StringDecryptor.decrypt(""), hasImage);
                    Float size = this.c;
                    boolean hasSize = size == null ? false : valid;
                    com.google.android.gms.common.internal.y_2.j(StringDecryptor.decrypt(""), hasSize);
                    return new j_2(image, size);
                }
                return new A_2();
            }
            return new B_2();
        }
        return new e_2();
    }

    @Override
    public String toString() {
        return A1.O_2.j(new StringBuilder(StringDecryptor.decrypt("")), a, StringDecryptor.decrypt(""));
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = V2.c_2.n(20293, parcel);
        V2.c_2.p(parcel, 2, 4);
        parcel.writeInt(a);
        c_2 image = this.b;
        V2.c_2.e(parcel, 3, image == null ? null : image.a.asBinder());
        V2.c_2.d(parcel, 4, c);
        V2.c_2.o(start, parcel);
    }
}
