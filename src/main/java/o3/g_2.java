/*
 * Parcelable value made of a type a, an optional BitmapDescriptor b and an optional Float size c,
 * where only type 3 must carry an image and a positive size. equals and hashCode use all three
 * fields, m maps the value to a subclass chosen by type, and writeToParcel stores the three fields
 * as ids 2 to 4.
 */
package o3;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.maps.model.BitmapDescriptor;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import mitt.NorthBank.LogHelper;

import app.security.StringDecryptor;

public class g_2 extends AbstractSafeParcelable {
    public static final Parcelable.Creator<g_2> CREATOR = new S_2();
    public final int a;
    public final BitmapDescriptor b;
    public final Float c;

    public g_2(int type, BitmapDescriptor image, Float size) {
        boolean valid = true;
        // Null, zero, negative and NaN sizes all give 0, since NaN > 0 is false; 2.5f gives 1.
        int positiveSize = size != null && size.floatValue() > 0.0F ? 1 : 0;
        // type 3 needs both an image and a positive size
        if (type == 3) {
            if (image == null || positiveSize == 0) {
                valid = false;
            }
            type = 3;
        }
        // Throws IllegalArgumentException naming the type, image and size when valid is false,
        // e.g. (3, img, 0f); any other type passes, even (1, null, null).
        Preconditions.checkArgument(valid, new StringBuilder(StringDecryptor.getDecryptedString(""))
                .append(type).append(StringDecryptor.getDecryptedString("")).append(image)
                .append(StringDecryptor.getDecryptedString("")).append(size).toString());
        a = type;
        b = image;
        c = size;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else {
            // equals is final, so subclasses are compared only by type, image and size.
            if (!(obj instanceof g_2)) {
                return false;
            }
            g_2 other = (g_2) obj;
            int otherType = other.a;
            return a == otherType && Objects.equal(b, other.b)
                    && Objects.equal(c, other.c);
        }
    }

    @Override
    public final int hashCode() {
        int type = a;
        BitmapDescriptor image = this.b;
        Float size = this.c;
        Object[] values = new Object[3];
        values[0] = Integer.valueOf(type);
        values[1] = image;
        values[2] = size;
        return Arrays.hashCode(values);
    }

    /**
     * Type 0 gives e_2, 1 gives B_2, 2 gives A_2 and 3 gives j_2 built from b and c; any other
     * type is logged and this object is returned unchanged.
     */
    public final g_2 m() {
        int type = a;
        if (type != 0) {
            boolean valid = true;
            if (type != 1) {
                if (type != 2) {
                    if (type != 3) {
                        String message = new StringBuilder(StringDecryptor.getDecryptedString("")).append(type).toString();
                        LogHelper.log(StringDecryptor.getDecryptedString(""), message);
                        return this;
                    }
                    BitmapDescriptor image = this.b;
                    boolean hasImage = image != null;
                    // These checks throw IllegalStateException when the image or the size is
                    // missing; j_2's constructor then rejects a non-positive size on its own.
                    Preconditions.checkState(hasImage, StringDecryptor.getDecryptedString(""));
                    Float size = this.c;
                    boolean hasSize = size == null ? false : valid;
                    Preconditions.checkState(hasSize, StringDecryptor.getDecryptedString(""));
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
        return new StringBuilder(StringDecryptor.getDecryptedString("")).append(a).append(StringDecryptor.getDecryptedString("")).toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 2, a);
        BitmapDescriptor image = this.b;
        // With no image, a null binder is passed with writeNull false, so field 3 is left out;
        // otherwise the descriptor's remote object goes out as its binder.
        SafeParcelWriter.writeIBinder(parcel, 3, image == null ? null : image.zza().asBinder(), false);
        SafeParcelWriter.writeFloatObject(parcel, 4, c, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
