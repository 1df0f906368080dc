package app.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.y_2;

import java.util.Arrays;

import app.security.StringDecryptor;

/**
 * Immutable pair of ints. Equality and hash both use the two fields, so instances with the same
 * values are interchangeable as map keys or set members.
 */
public final class IntPair extends V2.a_2 {

    public static final Parcelable.Creator<IntPair> CREATOR = new IntPairCreator();
    public final int first;
    public final int second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof IntPair)) {
            return false;
        }
        IntPair intPair = (IntPair) object;
        return this.first == intPair.first && this.second == intPair.second;
    }

    @Override
    public final int hashCode() {
        // The values are hashed in order, so (1, 2) and (2, 1) normally hash differently.
        return Arrays.hashCode(new Object[]{Integer.valueOf(this.first), Integer.valueOf(this.second)});
    }

    @Override
    public final String toString() {
        return "" + StringDecryptor.getDecryptedString("}xpur") + this.first + StringDecryptor.getDecryptedString("}xq|{") + this.second + StringDecryptor.getDecryptedString("\u007f\u007f");
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        y_2.h(parcel);
        int n = V2.c_2.n(20293, parcel);
        // Numbers 1 and 2 tag the two fields, and the 4 next to each matches the width of the int
        // written after it.
        V2.c_2.p(parcel, 1, 4);
        parcel.writeInt(this.first);
        V2.c_2.p(parcel, 2, 4);
        parcel.writeInt(this.second);
        V2.c_2.o(n, parcel);
    }
}
