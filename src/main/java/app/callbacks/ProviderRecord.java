/*
 * Both helpers use the same id from channelId, so findChannel returns what newChannel built once
 * that channel is registered with the manager. findChannel returns null when no channel has that
 * id; newChannel only builds the object and does not register it.
 */
package app.callbacks;

import android.app.NotificationChannel;
import android.app.NotificationManager;

import app.security.StringDecryptor;

/**
 * The notification channel that app.availability.ErrorDialogHelper posts its notifications on:
 * found by its id, or made under that id with high importance.
 */
public final class ProviderRecord {
    private ProviderRecord() {
    }

    /** The channel id, the same hidden string the helper gives its notification builder. */
    static String channelId() {
        return StringDecryptor.getDecryptedString("yyz");
    }

    public static NotificationChannel findChannel(NotificationManager manager) {
        return manager.getNotificationChannel(channelId());
    }

    public static NotificationChannel newChannel(String name) {
        return new NotificationChannel(channelId(), name, NotificationManager.IMPORTANCE_HIGH);
    }
}
