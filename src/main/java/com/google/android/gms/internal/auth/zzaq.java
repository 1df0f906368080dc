/*
 * Parcelable request holding one non-null string and a version field, written in the SafeParcel
 * format with the version as field 1 and the string as field 2; zzar rebuilds it.
 */
package com.google.android.gms.internal.auth;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import android.os.Parcel;
import android.os.Parcelable;


public final class zzaq extends AbstractSafeParcelable {
   public static final Parcelable.Creator<zzaq> CREATOR = new zzar();
   final int zza;
   public final String zzb;

   public zzaq(int version, String value) {
      // The version argument is not stored; zza is always 1, so a parcel read with any other
      // version still yields 1.
      this.zza = 1;
      // A null string throws here. This also covers a parcel without field 2, because zzar then
      // passes null.
      Preconditions.checkNotNull(value);
      this.zzb = value;
   }

   public zzaq(String value) {
      this(1, value);
   }

   public final void writeToParcel(Parcel parcel, int flags) {
      int start = SafeParcelWriter.beginObjectHeader(parcel);
      int version = this.zza;
      SafeParcelWriter.writeInt(parcel, 1, version);
      // With the false flag a null string would be omitted, but the constructor never lets one
      // through.
      SafeParcelWriter.writeString(parcel, 2, this.zzb, false);
      SafeParcelWriter.finishObjectHeader(parcel, start);
   }
}
