/*
 * Wraps one boolean as a safe-parcel object with value equality, storing it as int field 1 (1 for
 * true, 0 for false).
 */
package app.fido.parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

/**
 * A boolean value, written as a safe parcelable.
 */
public final class BooleanFlag extends AbstractSafeParcelable
{
    public static final Parcelable.Creator<BooleanFlag> CREATOR = new BooleanFlagCreator();
    public final boolean value;
    public BooleanFlag(boolean value)
    {
        this.value = value;
    }
    @Override public boolean equals(Object other)
    {
        if (!(other instanceof BooleanFlag))
            return false;
        BooleanFlag s = (BooleanFlag) other;
        // Two flags are equal exactly when their values match. Other types, and null, are unequal.
        return value == s.value;
    }
    @Override public int hashCode()
    {
        // Hashes a one-element array, so true gives 31+1231 = 1262 and false gives 31+1237 = 1268.
        return Arrays.hashCode(new Object[]{Boolean.valueOf(value)});
    }
    @Override public void writeToParcel(Parcel out, int flags)
    {
        int position = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeInt(out, 1, value ? 1 : 0);
        SafeParcelWriter.finishObjectHeader(out, position);
    }
}
