/*
 * Rebuilds a PushMessage from a SafeParcel by reading field headers up to the end position,
 * keeping the Bundle in field 2 and skipping every other field.
 */
package app.push;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class PushMessageCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int x = SafeParcelReader.validateObjectHeader(parcel);
      Bundle bundle = null;

      while (parcel.dataPosition() < x) {
         int i = parcel.readInt();
         // The low 16 bits of the header hold the field id; if field 2 is absent, the message gets
         // a null bundle.
         if ((char)i != 2) {
            SafeParcelReader.skipUnknownField(parcel, i);
         } else {
            bundle = SafeParcelReader.createBundle(parcel, i);
         }
      }

      SafeParcelReader.ensureAtEnd(parcel, x);
      return new PushMessage(bundle);
   }

   @Override
   public final Object[] newArray(int i) {
      return new PushMessage[i];
   }
}
