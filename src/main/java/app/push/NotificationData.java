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

   public NotificationData(g6.a_2 proxyAdapter) {
      String titleKey = StringDecryptor.getDecryptedString("");
      this.title = proxyAdapter.p(titleKey);
      this.titleLocKey = proxyAdapter.m(titleKey);
      Object[] stringArray = proxyAdapter.h(titleKey);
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
      this.body = proxyAdapter.p(bodyKey);
      this.bodyLocKey = proxyAdapter.m(bodyKey);
      Object[] stringArray4 = proxyAdapter.h(bodyKey);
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
      this.icon = proxyAdapter.p(StringDecryptor.getDecryptedString(""));
      String string = proxyAdapter.p(StringDecryptor.getDecryptedString(""));
      this.color = TextUtils.isEmpty(string) ? proxyAdapter.p(StringDecryptor.getDecryptedString("")) : string;
      this.sound = proxyAdapter.p(StringDecryptor.getDecryptedString(""));
      this.tag = proxyAdapter.p(StringDecryptor.getDecryptedString(""));
      this.clickAction = proxyAdapter.p(StringDecryptor.getDecryptedString(""));
      this.channelId = proxyAdapter.p(StringDecryptor.getDecryptedString(""));
      String string2 = proxyAdapter.p(StringDecryptor.getDecryptedString(""));
      string2 = TextUtils.isEmpty(string2) ? proxyAdapter.p(StringDecryptor.getDecryptedString("")) : string2;
      this.link = TextUtils.isEmpty(string2) ? null : Uri.parse(string2);
      this.imageUrl = proxyAdapter.p(StringDecryptor.getDecryptedString(""));
      this.ticker = proxyAdapter.p(StringDecryptor.getDecryptedString(""));
      this.notificationPriority = proxyAdapter.e(StringDecryptor.getDecryptedString(""));
      this.visibility = proxyAdapter.e(StringDecryptor.getDecryptedString(""));
      this.notificationCount = proxyAdapter.e(StringDecryptor.getDecryptedString(""));
      proxyAdapter.d(StringDecryptor.getDecryptedString(""));
      proxyAdapter.d(StringDecryptor.getDecryptedString(""));
      proxyAdapter.d(StringDecryptor.getDecryptedString(""));
      proxyAdapter.d(StringDecryptor.getDecryptedString(""));
      proxyAdapter.d(StringDecryptor.getDecryptedString(""));
      proxyAdapter.n();
      proxyAdapter.g();
      proxyAdapter.t();
   }
}
