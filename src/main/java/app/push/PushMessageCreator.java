package app.push;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class PushMessageCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int x = V2.b_2.x(parcel);
      Bundle bundle = null;

      while (parcel.dataPosition() < x) {
         int i = parcel.readInt();
         if ((char)i != 2) {
            V2.b_2.w(i, parcel);
         } else {
            bundle = V2.b_2.b(i, parcel);
         }
      }

      V2.b_2.j(x, parcel);
      return new PushMessage(bundle);
   }

   @Override
   public final Object[] newArray(int i) {
      return new PushMessage[i];
   }
}
