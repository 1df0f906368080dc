package com.google.android.gms.internal.auth;

import V2.a_2;
import V2.c_2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.y_2;

public final class zzav extends a_2 {
   public static final Parcelable.Creator<zzav> CREATOR = new zzaw();
   final int zza;
   public final String zzb;
   public final int zzc;

   /**
    * The version argument is ignored and always stored as 1. The number is stored as given.
    */
   public zzav(int version, String value, int number) {
      this.zza = 1;
      y_2.h(value);
      this.zzb = value;
      this.zzc = number;
   }

   public zzav(String value, int number) {
      this(1, value, number);
   }

   /**
    * Fields: 1 is the version, 2 the string, 3 the number, with both ints declared as 4 bytes.
    * zzaw reads the same ids.
    */
   public final void writeToParcel(Parcel parcel, int flags) {
      int start = c_2.n(20293, parcel);
      int version = this.zza;
      c_2.p(parcel, 1, 4);
      parcel.writeInt(version);
      c_2.j(parcel, 2, this.zzb, false);
      int number = this.zzc;
      c_2.p(parcel, 3, 4);
      parcel.writeInt(number);
      c_2.o(start, parcel);
   }
}
