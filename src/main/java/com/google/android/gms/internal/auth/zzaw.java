/*
 * Rebuilds a zzav from a SafeParcel by reading field headers until the position reaches the
 * object's end, keeping the last value seen for each known id.
 */
package com.google.android.gms.internal.auth;


import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import android.os.Parcel;
import android.os.Parcelable;

public final class zzaw implements Parcelable.Creator {
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.validateObjectHeader(parcel);
      String value = null;
      int version = 0;
      // If field 3 is absent, number stays 0. If field 2 is absent, value stays null and the zzav
      // constructor throws.
      int number = 0;

      while (parcel.dataPosition() < end) {
         int header = parcel.readInt();
         // The char cast keeps the low 16 bits of the header as the field id; a header of
         // 0x00040003 selects field 3.
         char fieldId = (char)header;
         if (fieldId != 1) {
            if (fieldId != 2) {
               if (fieldId != 3) {
                  // Unknown ids are skipped, so extra fields do not stop the read.
                  SafeParcelReader.skipUnknownField(parcel, header);
               } else {
                  number = SafeParcelReader.readInt(parcel, header);
               }
            } else {
               value = SafeParcelReader.createString(parcel, header);
            }
         } else {
            version = SafeParcelReader.readInt(parcel, header);
         }
      }

      // Throws if reading ended anywhere other than the declared end.
      SafeParcelReader.ensureAtEnd(parcel, end);
      return new zzav(version, value, number);
   }

   public final Object[] newArray(int size) {
      return new zzav[size];
   }
}
