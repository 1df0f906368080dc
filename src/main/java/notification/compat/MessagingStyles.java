/*
 * Static wrappers around the framework MessagingStyle: they build one from a display name, add a
 * message, and set the conversation title. Each setter returns the style it was given.
 */
package notification.compat;

import android.app.Notification;

public final class MessagingStyles {
    private MessagingStyles() {
    }

    public static Notification.MessagingStyle addMessage(Notification.MessagingStyle style, Notification.MessagingStyle.Message message) {
        return style.addMessage(message);
    }

    public static Notification.MessagingStyle newMessagingStyle(CharSequence charSequence) {
        return new Notification.MessagingStyle(charSequence);
    }

    public static Notification.MessagingStyle setConversationTitle(Notification.MessagingStyle style, CharSequence charSequence) {
        return style.setConversationTitle(charSequence);
    }
}
