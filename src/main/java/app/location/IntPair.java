/*
 * Holds an immutable pair of ints that compares, hashes and parcels by both values. The
 * IntPairCreator in CREATOR rebuilds a pair from ids 1 and 2 written here, and PairCollection
 * rejects pairs that IntPairComparator finds equal.
 */
package app.location;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import android.os.Parcel;
import android.os.Parcelable;


import java.util.Arrays;

import app.security.StringDecryptor;

public final class IntPair extends AbstractSafeParcelable {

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
        // Both ints must match in position, so (1, 2) and (2, 1) are not equal.
        return this.first == intPair.first && this.second == intPair.second;
    }

    @Override
    public final int hashCode() {
        // Boxing both values into Arrays.hashCode gives 31 * (31 + first) + second, which matches
        // equals; for example, (1, 2) hashes to 31 * 32 + 2 = 994.
        return Arrays.hashCode(new Object[]{Integer.valueOf(this.first), Integer.valueOf(this.second)});
    }

    @Override
    public final String toString() {
        return "" + StringDecryptor.getDecryptedString("}xpur") + this.first + StringDecryptor.getDecryptedString("}xq|{") + this.second + StringDecryptor.getDecryptedString("\u007f\u007f");
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // A null parcel fails here, before any header is written.
        Preconditions.checkNotNull(parcel);
        int n = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, this.first);
        SafeParcelWriter.writeInt(parcel, 2, this.second);
        SafeParcelWriter.finishObjectHeader(parcel, n);
    }
}
