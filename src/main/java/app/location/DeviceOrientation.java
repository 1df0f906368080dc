/*
 * Holds one immutable orientation sample: a four-float array plus azimuth, pitch, roll, tilt, a
 * nanosecond timestamp and a flags byte. The constructor checks ranges before storing anything.
 * equals and toString use the 0x20 and 0x40 flag bits to decide whether roll and tilt count.
 * writeToParcel emits every field under fixed SafeParcel ids, which the GeoFenceCreator in CREATOR
 * reads back.
 */
package app.location;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.location.zzer;

import java.util.Arrays;

import app.security.StringDecryptor;

public final class DeviceOrientation extends AbstractSafeParcelable {

    public static final Parcelable.Creator<DeviceOrientation> CREATOR = new GeoFenceCreator();
    public final float[] values;
    public final float azimuth;
    public final float pitch;
    public final float roll;
    public final float tilt;
    public final long timestampNanos;
    public final byte flags;

    public DeviceOrientation(float[] values, float azimuth, float pitch, long timestampNanos, byte flags, float roll, float tilt) {
        // The first condition checked is that values is non-null with exactly four entries; the
        // next checks that none of those four entries is NaN.
        zzer.zzb(values != null && values.length == 4, StringDecryptor.getDecryptedString("}xq|r"));
        zzer.zzb(!Float.isNaN(values[0]) && !Float.isNaN(values[1]) && !Float.isNaN(values[2]) && !Float.isNaN(values[3]), StringDecryptor.getDecryptedString("}xq}{"));
        // Azimuth is checked against the half-open range [0, 360), pitch and tilt against the
        // closed range [0, 180], and the timestamp against non-negative; roll has no check.
        zzer.zza(azimuth >= 0.0f && azimuth < 360.0f);
        zzer.zza(pitch >= 0.0f && pitch <= 180.0f);
        zzer.zza(tilt >= 0.0f && tilt <= 180.0f);
        zzer.zza(timestampNanos >= 0L);
        // The caller's array is stored by reference, not copied, so later writes by the caller to
        // that array show through values.
        this.values = values;
        this.azimuth = azimuth;
        this.pitch = pitch;
        this.roll = roll;
        this.tilt = tilt;
        this.timestampNanos = timestampNanos;
        // Bits 0x04, 0x08 and 0x10 are always forced on, and any other bits of the argument are
        // kept; for example, flags 0x40 becomes 0x5C.
        this.flags = (byte)((byte)(16 | flags) | 4 | 8);
    }

    @Override
    public final boolean equals(Object object) {
        boolean result;
        if (this == object) {
            return true;
        }
        if (!(object instanceof DeviceOrientation)) {
            return false;
        }
        DeviceOrientation other = (DeviceOrientation)object;
        // Roll counts only through bit 0x20. Both objects must agree on that bit, and if it is set
        // the rolls must match under Float.compare, which treats NaN as equal to NaN and 0.0 as
        // different from -0.0.
        boolean hasFlag = (this.flags & 0x20) != 0;
        boolean otherHasFlag = (other.flags & 0x20) != 0;
        boolean rollEqual = hasFlag == otherHasFlag && ((this.flags & 0x20) == 0 || Float.compare(this.roll, other.roll) == 0);
        // Tilt follows the same rule under bit 0x40.
        hasFlag = (this.flags & 0x40) != 0;
        otherHasFlag = (other.flags & 0x40) != 0;
        boolean tiltEqual = hasFlag == otherHasFlag && ((this.flags & 0x40) == 0 || Float.compare(this.tilt, other.tilt) == 0);
        if (Float.compare(this.azimuth, other.azimuth) == 0 && Float.compare(this.pitch, other.pitch) == 0 && rollEqual && tiltEqual && this.timestampNanos == other.timestampNanos) {
            result = Arrays.equals(this.values, other.values);
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public final int hashCode() {
        // Roll is not part of the hash.
        return Arrays.hashCode(new Object[]{Float.valueOf(this.azimuth), Float.valueOf(this.pitch), Float.valueOf(this.tilt), this.timestampNanos, Arrays.hashCode(this.values), this.flags});
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder(StringDecryptor.getDecryptedString("}xq}z"));
        stringBuilder.append(Arrays.toString(this.values));
        stringBuilder.append(StringDecryptor.getDecryptedString("}xq}y"));
        stringBuilder.append(this.azimuth);
        stringBuilder.append(StringDecryptor.getDecryptedString("}xq}x"));
        stringBuilder.append(this.pitch);
        // Tilt appears in the text only when bit 0x40 is set; roll is never printed.
        if ((this.flags & 0x40) != 0) {
            String msg = StringDecryptor.getDecryptedString("}xq}\u007f");
            stringBuilder.append(msg);
            stringBuilder.append(this.tilt);
        }
        stringBuilder.append(StringDecryptor.getDecryptedString("}xq}~"));
        stringBuilder.append(this.timestampNanos);
        stringBuilder.append(']');
        return stringBuilder.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int n) {
        n = SafeParcelWriter.beginObjectHeader(parcel);
        // A clone of values is written, so the parcel gets a snapshot of the array as it is at
        // write time.
        float[] valuesCopy = this.values.clone();
        SafeParcelWriter.writeFloatArray(parcel, 1, valuesCopy, false);
        SafeParcelWriter.writeFloat(parcel, 4, this.azimuth);
        SafeParcelWriter.writeFloat(parcel, 5, this.pitch);
        SafeParcelWriter.writeLong(parcel, 6, this.timestampNanos);
        // The flags byte is widened to an int under id 7; ids 2 and 3 are not written.
        SafeParcelWriter.writeInt(parcel, 7, this.flags);
        SafeParcelWriter.writeFloat(parcel, 8, this.roll);
        SafeParcelWriter.writeFloat(parcel, 9, this.tilt);
        SafeParcelWriter.finishObjectHeader(parcel, n);
    }
}
