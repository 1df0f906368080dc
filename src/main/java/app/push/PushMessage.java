/*
 * Parcelable wrapper around a push message Bundle. It exposes a filtered map of string data, the
 * message type and parsed notification fields, and caches the map and the notification after first
 * use. Only the bundle is written to a parcel, so the cached views are rebuilt after unparcelling.
 */
package app.push;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

import app.security.StringDecryptor;

public final class PushMessage extends AbstractSafeParcelable {
   public static final Parcelable.Creator<PushMessage> CREATOR = new PushMessageCreator();
   public androidx.collection.ArrayMap dataMap;
   public NotificationData notification;
   public final Bundle data;

   public PushMessage(Bundle bundle) {
      this.data = bundle;
   }

   public final Map getDataMap() {
      if (this.dataMap == null) {
         androidx.collection.ArrayMap map = new androidx.collection.ArrayMap();
         Bundle bundle = this.data;

         // Only String values are kept, and keys matching the excluded prefixes or exact names are
         // skipped. The map is built once, so later changes to the bundle are not reflected.
         for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof String) {
               String stringValue = (String)value;
               if (!key.startsWith(StringDecryptor.getDecryptedString("")) && !key.startsWith(StringDecryptor.getDecryptedString("")) && !key.equals(StringDecryptor.getDecryptedString("")) && !key.equals(StringDecryptor.getDecryptedString("")) && !key.equals(StringDecryptor.getDecryptedString(""))) {
                  map.put(key, stringValue);
               }
            }
         }

         this.dataMap = map;
      }

    return dataMap;
   }

   public final String getMessageType() {
      Bundle bundle = this.data;
      String messageType = bundle.getString(StringDecryptor.getDecryptedString(""));
      // Falls back to a second key when the first is absent; the result is null if neither key
      // exists.
      if (messageType == null) {
         messageType = bundle.getString(StringDecryptor.getDecryptedString(""));
      }

      return messageType;
   }

   public final NotificationData getNotification() {
      if (this.notification == null) {
         Bundle bundle = this.data;
         // Notification data is parsed only when the bundle passes isTrueFlag; otherwise null is
         // returned and the check repeats on every call.
         if (app.bridge3.ProxyAdapter.isTrueFlag(bundle)) {
            this.notification = new NotificationData(new app.bridge3.ProxyAdapter(bundle));
         }
      }

      return this.notification;
   }

   @Override
   public final void writeToParcel(Parcel parcel, int i) {
      int n = SafeParcelWriter.beginObjectHeader(parcel);
      // The bundle is written as field 2, the id that PushMessageCreator looks for when reading it
      // back.
      SafeParcelWriter.writeBundle(parcel, 2, this.data, false);
      SafeParcelWriter.finishObjectHeader(parcel, n);
   }
}
