/*
 * Pairs a text with a boxed number and writes both into one SafeParcel object; a null on either
 * side is left out of the parcel.
 */
package app.fido.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * A number under a key (ids 2 and 3); either may be missing.
 */
public final class TaggedInteger extends AbstractSafeParcelable {
    public static final Parcelable.Creator<TaggedInteger> CREATOR = new TaggedIntegerCreator();
    public final String key;
    /**
     * Boxed, so a missing value stays distinct from zero.
     */
    public final Integer value;

    public TaggedInteger(String key, Integer value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        int position = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeString(out, 2, key, false);
        SafeParcelWriter.writeIntegerObject(out, 3, value, false);
        SafeParcelWriter.finishObjectHeader(out, position);
    }
}
