/*
 * Carries a big-text notification style's fields and moves them both ways. apply builds a platform
 * BigTextStyle on the builder's platformBuilder from title and bigText, adding summaryText only
 * when hasSummaryText is set. restoreFromBundle fills the same fields back from a notification's
 * extras. getStyleKey gives the platform style's class name as the key.
 */
package notification.compat;

import android.app.Notification;
import android.os.Bundle;

import builders.CompatBuilder;

/**
 * A notification style: a big title and an optional summary line. Used as it is, it is the
 * big-text style, which shows bigText in the expanded notification; InboxStyleBuilder shows lines
 * instead.
 */
public class NotificationStyle {
    public CharSequence title;
    public CharSequence summaryText;
    public boolean hasSummaryText;
    public CharSequence bigText;

    public void apply(CompatBuilder builder) {
        Notification.BigTextStyle style = new Notification.BigTextStyle(builder.platformBuilder).setBigContentTitle(title).bigText(bigText);
        // hasSummaryText decides whether a summary is set, not a null check, so a restored null
        // summary is still applied.
        if (hasSummaryText) {
            style.setSummaryText(summaryText);
        }
    }

    /** The key the style is saved under in a notification's extras. */
    public String getStyleKey() {
        return Notification.BigTextStyle.class.getName();
    }

    /** Takes the title and summary back from a notification's extras. */
    public void restoreFromBundle(Bundle extras) {
        if (extras.containsKey(Notification.EXTRA_SUMMARY_TEXT)) {
            summaryText = extras.getCharSequence(Notification.EXTRA_SUMMARY_TEXT);
            hasSummaryText = true;
        }
        if (extras.containsKey(Notification.EXTRA_TITLE_BIG)) {
            title = extras.getCharSequence(Notification.EXTRA_TITLE_BIG);
        }
        // bigText is read whatever the extras hold, so it becomes null when EXTRA_BIG_TEXT is
        // absent. Title instead keeps its earlier value when EXTRA_TITLE_BIG is missing.
        bigText = extras.getCharSequence(Notification.EXTRA_BIG_TEXT);
    }
}
