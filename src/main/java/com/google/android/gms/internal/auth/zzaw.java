package com.google.android.gms.internal.auth;

import V2.b_2;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Decoder for zzav. Unknown field ids are skipped.
 */
public final class zzaw implements Parcelable.Creator {
   public final Object createFromParcel(Parcel parcel) {
      int end = b_2.x(parcel);
      String value = null;
      int version = 0;
      // A missing field 3 leaves the number at 0, and a missing field 2 leaves value null.
      int number = 0;

      while (parcel.dataPosition() < end) {
         int header = parcel.readInt();
         char fieldId = (char)header;
         if (fieldId != 1) {
            if (fieldId != 2) {
               if (fieldId != 3) {
                  b_2.w(header, parcel);
               } else {
                  number = b_2.r(header, parcel);
               }
            } else {
               value = b_2.f(header, parcel);
            }
         } else {
            version = b_2.r(header, parcel);
         }
      }

      b_2.j(end, parcel);
      return new zzav(version, value, number);
   }

   public final Object[] newArray(int size) {
      return new zzav[size];
   }
}
