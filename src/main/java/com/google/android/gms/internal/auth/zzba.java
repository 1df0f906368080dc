/*
 * Rebuilds a zzaz from a safe-parcel: it reads the object header to learn where the object ends,
 * then reads tagged fields until that point, matching each by its field id.
 */
package com.google.android.gms.internal.auth;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Decoder for zzaz: the version (1), the string (2) and the byte payload (3), as zzaz writes
 * them. Unknown ids are skipped.
 */
public final class zzba implements Parcelable.Creator {
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.validateObjectHeader(parcel);
      // Absent fields keep these defaults: 0 or null.
      int version = 0;
      String value = null;
      byte[] payload = null;
      // Fields may arrive in any order; a repeated id overwrites the earlier value.
      while (parcel.dataPosition() < end) {
         int header = parcel.readInt();
         switch (SafeParcelReader.getFieldId(header)) {
            case 1:
               version = SafeParcelReader.readInt(parcel, header);
               break;
            case 2:
               value = SafeParcelReader.createString(parcel, header);
               break;
            case 3:
               payload = SafeParcelReader.createByteArray(parcel, header);
               break;
            default:
               SafeParcelReader.skipUnknownField(parcel, header);
               break;
         }
      }
      // Throws when reading did not stop exactly at the end offset.
      SafeParcelReader.ensureAtEnd(parcel, end);
      return new zzaz(version, value, payload);
   }

   public final Object[] newArray(int size) {
      return new zzaz[size];
   }
}
