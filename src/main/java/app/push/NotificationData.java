/*
 * Builds a snapshot of notification display fields from a push payload, reading each one through a
 * ProxyAdapter over the message bundle into final fields. Title and body each take three values
 * from the same base key through different getters: plain text, a localisation key and
 * localisation arguments. Color and link try a primary key first and fall back to a second key
 * when the first yields nothing. The link is then parsed into a Uri.
 */
package app.push;

import android.net.Uri;
import android.text.TextUtils;

import app.security.StringDecryptor;

public final class NotificationData {
   public final String title;
   public final String titleLocKey;
   public final String[] titleLocArgs;
   public final String body;
   public final String bodyLocKey;
   public final String[] bodyLocArgs;
   public final String icon;
   public final String color;
   public final String sound;
   public final String tag;
   public final String clickAction;
   public final String channelId;
   public final Uri link;
   public final String imageUrl;
   public final String ticker;
   public final Integer notificationPriority;
   public final Integer visibility;
   public final Integer notificationCount;

   public NotificationData(app.bridge3.ProxyAdapter proxyAdapter) {
      String titleKey = StringDecryptor.getDecryptedString("");
      this.title = proxyAdapter.getStringValue(titleKey);
      this.titleLocKey = proxyAdapter.getPrefixedString(titleKey);
      // Arguments arrive as an Object array and are converted element by element with
      // String.valueOf, so a null element becomes the text "null". A missing array leaves
      // titleLocArgs null.
      Object[] stringArray = proxyAdapter.getStringArray(titleKey);
      String[] titleArgs;
      if (stringArray == null) {
         titleArgs = null;
      } else {
         titleArgs = new String[stringArray.length];
         for (int index = 0; index < stringArray.length; index++) {
            titleArgs[index] = String.valueOf(stringArray[index]);
         }
      }
      this.titleLocArgs = titleArgs;
      String bodyKey = StringDecryptor.getDecryptedString("");
      this.body = proxyAdapter.getStringValue(bodyKey);
      this.bodyLocKey = proxyAdapter.getPrefixedString(bodyKey);
      Object[] stringArray4 = proxyAdapter.getStringArray(bodyKey);
      String[] bodyArgs;
      if (stringArray4 == null) {
         bodyArgs = null;
      } else {
         bodyArgs = new String[stringArray4.length];
         for (int index = 0; index < stringArray4.length; index++) {
            bodyArgs[index] = String.valueOf(stringArray4[index]);
         }
      }
      this.bodyLocArgs = bodyArgs;
      this.icon = proxyAdapter.getStringValue(StringDecryptor.getDecryptedString(""));
      String string = proxyAdapter.getStringValue(StringDecryptor.getDecryptedString(""));
      // TextUtils.isEmpty treats null and empty alike, so the second key is read whenever the
      // first yields nothing; the second key's value is used even if it is also empty.
      this.color = TextUtils.isEmpty(string) ? proxyAdapter.getStringValue(StringDecryptor.getDecryptedString("")) : string;
      this.sound = proxyAdapter.getStringValue(StringDecryptor.getDecryptedString(""));
      this.tag = proxyAdapter.getStringValue(StringDecryptor.getDecryptedString(""));
      this.clickAction = proxyAdapter.getStringValue(StringDecryptor.getDecryptedString(""));
      this.channelId = proxyAdapter.getStringValue(StringDecryptor.getDecryptedString(""));
      String string2 = proxyAdapter.getStringValue(StringDecryptor.getDecryptedString(""));
      string2 = TextUtils.isEmpty(string2) ? proxyAdapter.getStringValue(StringDecryptor.getDecryptedString("")) : string2;
      // When both keys yield nothing, the link is null rather than an empty Uri; otherwise
      // Uri.parse is applied, and it does not validate the text.
      this.link = TextUtils.isEmpty(string2) ? null : Uri.parse(string2);
      this.imageUrl = proxyAdapter.getStringValue(StringDecryptor.getDecryptedString(""));
      this.ticker = proxyAdapter.getStringValue(StringDecryptor.getDecryptedString(""));
      // These are boxed Integers, so they can hold null as well as a number.
      this.notificationPriority = proxyAdapter.getInteger(StringDecryptor.getDecryptedString(""));
      this.visibility = proxyAdapter.getInteger(StringDecryptor.getDecryptedString(""));
      this.notificationCount = proxyAdapter.getInteger(StringDecryptor.getDecryptedString(""));
      proxyAdapter.getBoolean(StringDecryptor.getDecryptedString(""));
      proxyAdapter.getBoolean(StringDecryptor.getDecryptedString(""));
      proxyAdapter.getBoolean(StringDecryptor.getDecryptedString(""));
      proxyAdapter.getBoolean(StringDecryptor.getDecryptedString(""));
      proxyAdapter.getBoolean(StringDecryptor.getDecryptedString(""));
      proxyAdapter.getLong();
      proxyAdapter.getColorTriple();
      proxyAdapter.getLongArray();
   }
}
