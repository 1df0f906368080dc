package com.google.android.gms.internal.auth;

import V2.a_2;
import V2.c_2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.y_2;

public final class zzax extends a_2 {
   public static final Parcelable.Creator<zzax> CREATOR = new zzay();
   final int zza;
   public final String zzb;

   /**
    * The version argument is ignored; zza is always 1.
    */
   public zzax(int version, String value) {
      this.zza = 1;
      y_2.h(value);
      this.zzb = value;
   }

   public zzax(String value) {
      this(1, value);
   }

   /**
    * Field 1 is the version int with a declared size of 4 bytes, field 2 the string. zzay reads
    * the same ids.
    */
   public final void writeToParcel(Parcel parcel, int flags) {
      int start = c_2.n(20293, parcel);
      int version = this.zza;
      c_2.p(parcel, 1, 4);
      parcel.writeInt(version);
      c_2.j(parcel, 2, this.zzb, false);
      c_2.o(start, parcel);
   }
}
