package com.google.android.gms.internal.auth;

import V2.a_2;
import V2.c_2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.y_2;

public final class zzaz extends a_2 {
   public static final Parcelable.Creator<zzaz> CREATOR = new zzba();
   final int zza;
   public final String zzb;
   public final byte[] zzc;

   /**
    * The version argument is ignored and stored as 1. Both the string and the payload are passed
    * to y_2.h before being stored.
    */
   public zzaz(int version, String value, byte[] payload) {
      this.zza = 1;
      y_2.h(value);
      this.zzb = value;
      y_2.h(payload);
      this.zzc = payload;
   }

   public zzaz(String value, byte[] payload) {
      this(1, value, payload);
   }

   /**
    * Field 1 is the version, field 2 the string and field 3 the byte payload.
    */
   public final void writeToParcel(Parcel parcel, int flags) {
      int start = c_2.n(20293, parcel);
      int version = this.zza;
      c_2.p(parcel, 1, 4);
      parcel.writeInt(version);
      c_2.j(parcel, 2, this.zzb, false);
      c_2.b(parcel, 3, this.zzc, false);
      c_2.o(start, parcel);
   }
}
