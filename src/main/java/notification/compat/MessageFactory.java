/*
 * Static wrappers that create a framework MessagingStyle.Message from text, a timestamp and a
 * sender name, and attach a MIME type and URI to it.
 */
package notification.compat;

import android.app.Notification;
import android.net.Uri;

public final class MessageFactory {
    private MessageFactory() {
    }

    public static Notification.MessagingStyle.Message newMessage(CharSequence charSequence, long j, CharSequence charSequence2) {
        return new Notification.MessagingStyle.Message(charSequence, j, charSequence2);
    }

    public static Notification.MessagingStyle.Message setMessageData(Notification.MessagingStyle.Message message, String str, Uri uri) {
        // Returns the same message, so callers may ignore the result.
        return message.setData(str, uri);
    }
}
