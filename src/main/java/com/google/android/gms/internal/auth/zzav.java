/*
 * Parcelable request holding a version field, a non-null string and an int, written as SafeParcel
 * fields 1, 2 and 3; zzaw rebuilds it.
 */
package com.google.android.gms.internal.auth;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import android.os.Parcel;
import android.os.Parcelable;


public final class zzav extends AbstractSafeParcelable {
   public static final Parcelable.Creator<zzav> CREATOR = new zzaw();
   final int zza;
   public final String zzb;
   public final int zzc;

   public zzav(int version, String value, int number) {
      // The version argument is not stored, so zza is always 1.
      this.zza = 1;
      Preconditions.checkNotNull(value);
      this.zzb = value;
      // The int has no range check; any value, including 0 or a negative one, is stored and
      // written as field 3.
      this.zzc = number;
   }

   public zzav(String value, int number) {
      this(1, value, number);
   }

   public final void writeToParcel(Parcel parcel, int flags) {
      int start = SafeParcelWriter.beginObjectHeader(parcel);
      int version = this.zza;
      SafeParcelWriter.writeInt(parcel, 1, version);
      // The string is written after the version and before the int, matching the field ids zzaw
      // expects.
      SafeParcelWriter.writeString(parcel, 2, this.zzb, false);
      int number = this.zzc;
      SafeParcelWriter.writeInt(parcel, 3, number);
      SafeParcelWriter.finishObjectHeader(parcel, start);
   }
}
