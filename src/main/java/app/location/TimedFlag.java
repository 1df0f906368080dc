/*
 * Holds an immutable millisecond timestamp with a boolean, compared, hashed and parcelled by both
 * values for the ClientTimeoutCreator in CREATOR.
 */
package app.location;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import app.security.StringDecryptor;

public final class TimedFlag extends AbstractSafeParcelable {

    public static final Parcelable.Creator<TimedFlag> CREATOR = new ClientTimeoutCreator();
    public final long timestampMillis;
    public final boolean enabled;

    public TimedFlag(long timestampMillis, boolean enabled) {
        this.timestampMillis = timestampMillis;
        this.enabled = enabled;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof TimedFlag)) {
            return false;
        }
        TimedFlag isOptedOutOfDataCollection = (TimedFlag)object;
        return this.timestampMillis == isOptedOutOfDataCollection.timestampMillis && this.enabled == isOptedOutOfDataCollection.enabled;
    }

    @Override
    public final int hashCode() {
        // Boxing both fields keeps the hash consistent with equals; Boolean hashes to 1231 for
        // true and 1237 for false.
        return Arrays.hashCode(new Object[]{this.timestampMillis, this.enabled});
    }

    @Override
    public final String toString() {
        // The suffix starts as the text for false and is replaced by a different string when
        // enabled is true.
        String string = StringDecryptor.getDecryptedString("}y");
        if (true == this.enabled) {
            string = StringDecryptor.getDecryptedString("}xq~{");
        }
        // The capacity adds the timestamp's digit count, the suffix length and fixed allowances
        // for the literals; for timestamp 1000 that is 4 + 46 + suffix length + 1.
        return new StringBuilder(String.valueOf(this.timestampMillis).length() + 46 + string.length() + 1).append(StringDecryptor.getDecryptedString("}xq~z")).append(this.timestampMillis).append(string).append(StringDecryptor.getDecryptedString("\u007f\u007f")).toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int n) {
        n = SafeParcelWriter.beginObjectHeader(parcel);
        // Only ids 2 and 6 are written, with the boolean stored as 1 or 0; ids 1 and 3 to 5 are
        // not used.
        SafeParcelWriter.writeLong(parcel, 2, this.timestampMillis);
        SafeParcelWriter.writeInt(parcel, 6, (this.enabled ? 1 : 0));
        SafeParcelWriter.finishObjectHeader(parcel, n);
    }
}
