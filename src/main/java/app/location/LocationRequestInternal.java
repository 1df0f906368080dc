/*
 * Immutable parcelable value made of an expiration time, a priority, a bypass flag and optional
 * client info. It writes these under safe-parcel ids 1, 2, 3 and 5. LocationRequestInternalCreator
 * reads them back and fills any absent field with Long.MAX_VALUE, 0, false or null. toString
 * prints only the fields that differ from those same defaults.
 */
package app.location;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import android.os.Parcel;
import android.os.Parcelable;

import app.security.StringDecryptor;
import util.ArrayOps;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.internal.location.zze;
import com.google.android.gms.internal.location.zzeo;
import com.google.android.gms.location.zzq;

import java.util.Arrays;

public final class LocationRequestInternal extends AbstractSafeParcelable {
    public static final Parcelable.Creator<LocationRequestInternal> CREATOR;
    public final long expirationTime;
    public final int priority;
    public final boolean bypass;
    public final zze clientInfo;

    public LocationRequestInternal(long expirationTime, int priority, boolean bypass, zze clientInfo) {
        this.expirationTime = expirationTime;
        this.priority = priority;
        this.bypass = bypass;
        this.clientInfo = clientInfo;
    }

    @Override
    public final boolean equals(Object obj) {
        // There is no identity shortcut; a null argument fails the instanceof test and yields
        // false.
        if (!(obj instanceof LocationRequestInternal)) {
            return false;
        }

        LocationRequestInternal locationRequestInternal = (LocationRequestInternal) obj;
        return expirationTime == locationRequestInternal.expirationTime
            && priority == locationRequestInternal.priority
            && bypass == locationRequestInternal.bypass
            && Objects.equal(clientInfo, locationRequestInternal.clientInfo);
    }

    @Override
    public final int hashCode() {
        // clientInfo is left out of the hash; equal objects still hash alike because equals
        // compares a superset of these fields.
        return Arrays.hashCode(new Object[]{expirationTime, priority, bypass});
    }

    @Override
    public final String toString() {
        // Builds the text from a fixed prefix plus one segment per non-default field. For example,
        // a request with only bypass set prints the prefix, the bypass segment and the closing
        // bracket.
        StringBuilder locationRequestInternalStringBuilder = ArrayOps.newBuilder(StringDecryptor.getDecryptedString("}xq~y"));

        // 0x7fffffffffffffffL is Long.MAX_VALUE, the creator's default, so that expiration is
        // omitted.
        if (expirationTime != 0x7fffffffffffffffL) {
            locationRequestInternalStringBuilder.append(StringDecryptor.getDecryptedString("}xq~x"));
            zzeo.zzc(expirationTime, locationRequestInternalStringBuilder);
        }

        // zzq.zzb turns the priority into the appended text; priority 0 is skipped.
        if (priority != 0) {
            locationRequestInternalStringBuilder.append(StringDecryptor.getDecryptedString("}r{"));
            locationRequestInternalStringBuilder.append(zzq.zzb(priority));
        }

        if (bypass) {
            locationRequestInternalStringBuilder.append(StringDecryptor.getDecryptedString("}{r~y"));
        }

        if (clientInfo != null) {
            locationRequestInternalStringBuilder.append(StringDecryptor.getDecryptedString("}{r~x"));
            locationRequestInternalStringBuilder.append(clientInfo);
        }

        locationRequestInternalStringBuilder.append(']');
        return locationRequestInternalStringBuilder.toString();
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Field order on the wire does not matter to the creator, which dispatches on each id it
        // reads.
        int useInt = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeLong(dest, 1, expirationTime);
        SafeParcelWriter.writeInt(dest, 2, priority);
        SafeParcelWriter.writeInt(dest, 3, bypass ? 1 : 0);
        // The boolean is written as int 1 or 0. The creator reads id 3 back as a boolean.
        // Id 4 is not used. The creator skips any id it does not recognise.
        SafeParcelWriter.writeParcelable(dest, 5, clientInfo, flags, false);
        SafeParcelWriter.finishObjectHeader(dest, useInt);
    }

    static {
        CREATOR = new LocationRequestInternalCreator();
    }
}
