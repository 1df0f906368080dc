/*
 * Holds one notification action as immutable fields, and the constructor normalises the title and
 * extras. NotificationBuilder.build turns each action into a platform action button.
 */
package notification.compat;

import android.app.PendingIntent;
import android.os.Bundle;

import androidx.core.app.RemoteInput;
import androidx.core.graphics.drawable.IconCompat;

/**
 * A notification's action button: icon, title, the intent it sends and its extras.
 */
public final class NotificationAction {
    public final IconCompat icon;
    public final CharSequence title;
    public final PendingIntent actionIntent;
    public final Bundle extras;
    public final RemoteInput[] remoteInputs;
    public final RemoteInput[] dataOnlyRemoteInputs;
    public final boolean allowGeneratedReplies;
    public final boolean showsUserInterface;
    public final boolean isContextual;

    public NotificationAction(IconCompat icon, CharSequence title, PendingIntent actionIntent, Bundle extras,
            RemoteInput[] remoteInputs, RemoteInput[] dataOnlyRemoteInputs, boolean allowGeneratedReplies,
            boolean showsUserInterface, boolean isContextual) {
        this.icon = icon;
        // limitLength cuts a title longer than 5120 characters to its first 5120 and passes null
        // through unchanged.
        this.title = NotificationBuilder.limitLength(title);
        this.actionIntent = actionIntent;
        // A null extras becomes an empty Bundle, so build can pass it to addExtras without a
        // check.
        this.extras = extras != null ? extras : new Bundle();
        this.remoteInputs = remoteInputs;
        this.dataOnlyRemoteInputs = dataOnlyRemoteInputs;
        this.allowGeneratedReplies = allowGeneratedReplies;
        this.showsUserInterface = showsUserInterface;
        this.isContextual = isContextual;
    }
}
