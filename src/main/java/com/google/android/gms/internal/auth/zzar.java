/*
 * Rebuilds a zzaq from a SafeParcel by reading field headers until the position reaches the
 * object's end.
 */
package com.google.android.gms.internal.auth;


import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import android.os.Parcel;
import android.os.Parcelable;

public final class zzar implements Parcelable.Creator {
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.validateObjectHeader(parcel);
      String value = null;
      int version = 0;

      while (parcel.dataPosition() < end) {
         int header = parcel.readInt();
         // Casting to char keeps the low 16 bits of the header, which hold the field id; a header
         // of 0x00080002 selects field 2.
         char fieldId = (char)header;
         if (fieldId != 1) {
            if (fieldId != 2) {
               // Unknown ids are skipped rather than rejected, so a parcel with extra fields can
               // still be read.
               SafeParcelReader.skipUnknownField(parcel, header);
            } else {
               value = SafeParcelReader.createString(parcel, header);
            }
         } else {
            version = SafeParcelReader.readInt(parcel, header);
         }
      }

      // Throws if reading ended anywhere other than the declared end.
      SafeParcelReader.ensureAtEnd(parcel, end);
      return new zzaq(version, value);
   }

   public final Object[] newArray(int size) {
      return new zzaq[size];
   }
}
