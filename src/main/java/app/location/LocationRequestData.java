/*
 * Immutable parcelable description of a location request: interval, priority, quality, maximum
 * wait, an accuracy flag, granularity, a WorkSource and client info. equals compares every field,
 * while hashCode uses only the four numeric ones. toString builds a readable summary that leaves
 * out unset values. writeToParcel stores the fields under SafeParcel ids that the
 * ProviderRequestCreator in CREATOR reads back.
 */
package app.location;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.WorkSource;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.internal.location.zze;
import com.google.android.gms.internal.location.zzeo;
import com.google.android.gms.location.zzan;
import com.google.android.gms.location.zzq;

import java.util.Arrays;

import app.compat.WorkSourceCompat;
import app.security.StringDecryptor;
import util.ArrayOps;

public final class LocationRequestData extends AbstractSafeParcelable {

    public static final Parcelable.Creator<LocationRequestData> CREATOR = new ProviderRequestCreator();
    /**
     * Here and in maxWaitMillis, Long.MAX_VALUE marks a value that toString leaves out.
     */
    public final long intervalMillis;
    public final int priority;
    public final int quality;
    public final long maxWaitMillis;
    public final boolean waitForAccuracy;
    public final int granularity;
    /**
     * In equals, workSource and clientInfo are compared with Objects.equal, so two nulls count as
     * equal.
     */
    public final WorkSource workSource;
    public final zze clientInfo;

    public LocationRequestData(long intervalMillis, int priority, int quality, long maxWaitMillis, boolean waitForAccuracy, int granularity, WorkSource workSource, zze clientInfo) {
        this.intervalMillis = intervalMillis;
        this.priority = priority;
        this.quality = quality;
        this.maxWaitMillis = maxWaitMillis;
        this.waitForAccuracy = waitForAccuracy;
        this.granularity = granularity;
        this.workSource = workSource;
        this.clientInfo = clientInfo;
    }

    @Override
    public final boolean equals(Object obj) {
        // There is no identity shortcut; a null argument fails the instanceof test and returns
        // false.
        if (!(obj instanceof LocationRequestData)) {
            return false;
        }
        LocationRequestData other = (LocationRequestData) obj;
        return this.intervalMillis == other.intervalMillis && this.priority == other.priority && this.quality == other.quality && this.maxWaitMillis == other.maxWaitMillis && this.waitForAccuracy == other.waitForAccuracy && this.granularity == other.granularity && Objects.equal(this.workSource, other.workSource) && Objects.equal(this.clientInfo, other.clientInfo);
    }

    @Override
    public final int hashCode() {
        // Only the four numeric fields are hashed, so equal objects still hash alike. Objects that
        // differ only in the accuracy flag, granularity, work source or client info share a hash.
        return Arrays.hashCode(new Object[]{this.intervalMillis, this.priority, this.quality, this.maxWaitMillis});
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = ArrayOps.newBuilder(StringDecryptor.getDecryptedString("}xq}|"));
        // The summary opens with quality, rendered through zzan.zzb, before any other field.
        stringBuilder.append(zzan.zzb(this.quality));
        // Interval and max wait are printed only when they differ from Long.MAX_VALUE. The
        // interval is formatted through zzeo.zzc, while the max wait is appended as a raw number
        // between two literals.
        if (this.intervalMillis != Long.MAX_VALUE) {
            stringBuilder.append(StringDecryptor.getDecryptedString("}xq}s"));
            zzeo.zzc(this.intervalMillis, stringBuilder);
        }
        if (this.maxWaitMillis != Long.MAX_VALUE) {
            stringBuilder.append(StringDecryptor.getDecryptedString("{ru|"));
            stringBuilder.append(this.maxWaitMillis);
            stringBuilder.append(StringDecryptor.getDecryptedString("~}pt"));
        }
        // This separator goes before the priority and before the granularity, and the variable is
        // then reused to hold the granularity label.
        String string = StringDecryptor.getDecryptedString("}r{");
        if (this.priority != 0) {
            stringBuilder.append(string);
            stringBuilder.append(zzq.zzb(this.priority));
        }
        if (this.waitForAccuracy) {
            stringBuilder.append(StringDecryptor.getDecryptedString("}{r~y"));
        }
        // A granularity of 1 or 2 selects a label, which is appended after the separator. Any
        // other non-zero value, such as 3, makes toString throw IllegalArgumentException.
        if (this.granularity != 0) {
            stringBuilder.append(string);
            if (this.granularity == 0) {
                string = StringDecryptor.getDecryptedString("}{r~{");
            } else if (this.granularity == 1) {
                string = StringDecryptor.getDecryptedString("}{r}r");
            } else if (this.granularity == 2) {
                string = StringDecryptor.getDecryptedString("}{r}s");
            } else {
                throw new IllegalArgumentException();
            }
            stringBuilder.append(string);
        }
        // The work source is printed only when WorkSourceCompat reports it as not empty, and
        // client info only when it is non-null.
        if (!WorkSourceCompat.isEmptyWorkSource(this.workSource)) {
            stringBuilder.append(StringDecryptor.getDecryptedString("}xq}r"));
            stringBuilder.append(this.workSource);
        }
        if (this.clientInfo != null) {
            stringBuilder.append(StringDecryptor.getDecryptedString("}{r~x"));
            stringBuilder.append(this.clientInfo);
        }
        stringBuilder.append(']');
        return stringBuilder.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int n = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeLong(parcel, 1, this.intervalMillis);
        SafeParcelWriter.writeInt(parcel, 2, this.priority);
        SafeParcelWriter.writeInt(parcel, 3, this.quality);
        SafeParcelWriter.writeLong(parcel, 4, this.maxWaitMillis);
        // The boolean is stored as the int 1 or 0 under id 5.
        SafeParcelWriter.writeInt(parcel, 5, (this.waitForAccuracy ? 1 : 0));
        // The parcelable fields pass on the caller's flags. Granularity is written under id 7
        // after the work source, id 8 is skipped, and client info goes under id 9.
        SafeParcelWriter.writeParcelable(parcel, 6, this.workSource, flags, false);
        SafeParcelWriter.writeInt(parcel, 7, this.granularity);
        SafeParcelWriter.writeParcelable(parcel, 9, this.clientInfo, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, n);
    }
}
