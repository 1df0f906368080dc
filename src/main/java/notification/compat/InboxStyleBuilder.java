/*
 * Inbox-style notification style that keeps a list of text lines. It applies them, with the title
 * and an optional summary, to the platform builder, and can reload them from a notification extras
 * Bundle.
 */
package notification.compat;

import builders.CompatBuilder;

import android.app.Notification;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import app.security.StringDecryptor;

public final class InboxStyleBuilder extends NotificationStyle {
    /**
     * Raw list expected to hold CharSequence items; apply casts each one.
     */
    public final ArrayList lines = new ArrayList();

    @Override
    public final void apply(CompatBuilder builder) {
        // Assumes builder.platformBuilder is a Notification.Builder; the InboxStyle constructor
        // attaches the style to that builder.
        Notification.InboxStyle bigContentTitle = new Notification.InboxStyle((Notification.Builder) builder.platformBuilder).setBigContentTitle(this.title);
        // Summary is copied only when the flag is set; otherwise the style's summary stays unset.
        if (this.hasSummaryText) {
            bigContentTitle.setSummaryText(this.summaryText);
        }
        Iterator it = this.lines.iterator();
        while (it.hasNext()) {
            // Lines are added in list order.
            bigContentTitle.addLine((CharSequence) it.next());
        }
    }

    @Override
    public final String getStyleKey() {
        return StringDecryptor.getDecryptedString("yysu");
    }

    @Override
    public final void restoreFromBundle(Bundle extras) {
        super.restoreFromBundle(extras);
        ArrayList arrayList = this.lines;
        // Cleared first so that restoring twice does not duplicate lines; if the key is absent,
        // the list ends empty.
        arrayList.clear();
        String decryptedString = StringDecryptor.getDecryptedString("yyp|");
        if (extras.containsKey(decryptedString)) {
            // The stored value is read as a CharSequence array and appended in array order.
            Collections.addAll(arrayList, extras.getCharSequenceArray(decryptedString));
        }
    }
}
