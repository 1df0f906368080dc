/*
 * Collects notification settings in public fields and a template Notification, then build() copies
 * them into a platform Notification.Builder. Along the way it turns each queued action into a
 * platform action, converting both its regular and its data-only reply inputs, and lets the style
 * apply itself through a CompatBuilder wrapper. Last, it ORs the collected flags into the built
 * notification. Callers set fields directly, or through setFlag and setStyle, before calling
 * build.
 */
package notification.compat;

import android.app.Notification;
import android.content.Context;
import android.os.Build;

import java.util.ArrayList;

import androidx.core.app.RemoteInput;

import builders.CompatBuilder;

/**
 * Builds a notification from the fields its callers set: titles, texts, intent, icon, ticker and
 * time (on {@link #notification}), priority, flags, actions, style and channel.
 */
public final class NotificationBuilder {
    /** Texts longer than this are cut to it. */
    static final int MAX_CHARSEQUENCE_LENGTH = 5 * 1024;

    public final Context context;
    /**
     * build reads only when, icon, tickerText and flags from this template, so other members set
     * on it are not carried over.
     */
    public final Notification notification = new Notification();
    /**
     * Each entry becomes one platform action, added in list order.
     */
    public final ArrayList<NotificationAction> actions = new ArrayList<>();
    public CharSequence contentTitle;
    public CharSequence contentText;
    public android.app.PendingIntent contentIntent;
    public int priority;
    public boolean localOnly;
    /**
     * Passed to the platform builder only on API 26 and above; older builders take no channel.
     */
    public String channelId;
    public NotificationStyle style;

    /**
     * when starts as the construction time; callers may overwrite notification.when before build.
     */
    public NotificationBuilder(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
        notification.when = System.currentTimeMillis();
    }

    /**
     * Null is returned as null, and text within the limit is returned as the same object; a
     * 6000-char text comes back as its first 5120 chars (5 * 1024).
     */
    public static CharSequence limitLength(CharSequence text) {
        if (text != null && text.length() > MAX_CHARSEQUENCE_LENGTH) {
            return text.subSequence(0, MAX_CHARSEQUENCE_LENGTH);
        }
        return text;
    }

    /**
     * Touches only the bits in mask: flags 0b0101 with mask 0b0100 and false become 0b0001, and
     * with true they stay 0b0101.
     */
    public void setFlag(int mask, boolean value) {
        if (value) {
            notification.flags |= mask;
        } else {
            notification.flags &= ~mask;
        }
    }

    public void setStyle(NotificationStyle style) {
        this.style = style;
    }

    public Notification build() {
        Notification.Builder platform = Build.VERSION.SDK_INT >= 26
                ? new Notification.Builder(context, channelId) : new Notification.Builder(context);
        // Auto-cancel is read from the FLAG_AUTO_CANCEL bit of the collected flags rather than
        // from a separate field.
        platform.setWhen(notification.when)
                .setSmallIcon(notification.icon)
                .setTicker(notification.tickerText)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setContentIntent(contentIntent)
                .setLocalOnly(localOnly)
                .setPriority(priority)
                .setAutoCancel((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        for (NotificationAction action : actions) {
            // An action without an icon gets a null icon on the platform action.
            Notification.Action.Builder button = new Notification.Action.Builder(
                    action.icon != null ? action.icon.toIcon(context) : null, action.title, action.actionIntent);
            button.addExtras(action.extras);
            button.setAllowGeneratedReplies(action.allowGeneratedReplies);
            // Regular inputs are added first, then data-only ones, in one loop; a null array
            // counts as empty.
            for (RemoteInput[] inputs : new RemoteInput[][] {action.remoteInputs, action.dataOnlyRemoteInputs}) {
                for (RemoteInput input : inputs != null ? inputs : new RemoteInput[0]) {
                    android.app.RemoteInput.Builder reply = new android.app.RemoteInput.Builder(input.getResultKey())
                            .setLabel(input.getLabel())
                            .setChoices(input.getChoices())
                            .setAllowFreeFormInput(input.getAllowFreeFormInput())
                            .addExtras(input.getExtras());
                    // Each allowed data type is switched on; a null set adds none.
                    if (input.getAllowedDataTypes() != null) {
                        for (String type : input.getAllowedDataTypes()) {
                            reply.setAllowDataType(type, true);
                        }
                    }
                    button.addRemoteInput(reply.build());
                }
            }
            platform.addAction(button.build());
        }
        if (style != null) {
            // The style runs after every action has been added, so it sees the full builder.
            style.apply(new CompatBuilder(platform));
        }
        Notification built = platform.build();
        // Bits are only added here, so any flag set through setFlag survives the platform build;
        // bits the platform set itself cannot be cleared at this point.
        built.flags |= notification.flags;
        return built;
    }
}
