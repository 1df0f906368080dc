/*
 * Static helper that adds a framework Message to a MessagingStyle as a historic entry and returns
 * the style.
 */
package notification.compat;

import android.app.Notification;

public final class HistoricMessages {
    private HistoricMessages() {
    }

    public static Notification.MessagingStyle addHistoricMessage(Notification.MessagingStyle style, Notification.MessagingStyle.Message message) {
        return style.addHistoricMessage(message);
    }
}
