/*
 * Parcelable request holding a version field, a non-null string and a non-null byte array, written
 * as SafeParcel fields 1, 2 and 3 in that order. Neither the string nor the array is checked for
 * emptiness, so "" and a zero-length array are both accepted.
 */
package com.google.android.gms.internal.auth;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import android.os.Parcel;
import android.os.Parcelable;


public final class zzaz extends AbstractSafeParcelable {
   public static final Parcelable.Creator<zzaz> CREATOR = new zzba();
   final int zza;
   public final String zzb;
   /**
    * The array reference is stored as given, so changing the caller's array afterwards also
    * changes what gets written.
    */
   public final byte[] zzc;

   /**
    * The version argument is ignored and stored as 1. Both the string and the payload are passed
    * to Preconditions.h before being stored.
    */
   public zzaz(int version, String value, byte[] payload) {
      // zza holds 1 no matter what version was passed in.
      this.zza = 1;
      Preconditions.checkNotNull(value);
      this.zzb = value;
      Preconditions.checkNotNull(payload);
      this.zzc = payload;
   }

   public zzaz(String value, byte[] payload) {
      this(1, value, payload);
   }

   public final void writeToParcel(Parcel parcel, int flags) {
      int start = SafeParcelWriter.beginObjectHeader(parcel);
      int version = this.zza;
      SafeParcelWriter.writeInt(parcel, 1, version);
      SafeParcelWriter.writeString(parcel, 2, this.zzb, false);
      // The payload is written as field 3, after the string. With the false flag a null array
      // would be omitted, but the constructor never lets one through.
      SafeParcelWriter.writeByteArray(parcel, 3, this.zzc, false);
      SafeParcelWriter.finishObjectHeader(parcel, start);
   }
}
