/*
 * Builds a platform notification through InboxStyleBuilder and a CompatBuilder wrapper, then reads
 * the built extras. A second test round-trips NotificationMessage objects through bundles. Extras
 * hold CharSequences, so each value is turned into a String before comparing.
 */
package notification.compat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Notification;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.core.app.Person;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import builders.CompatBuilder;

@RunWith(RobolectricTestRunner.class)
public class NotificationCompatTest {
    // An inbox-style notification shows its title, summary and lines in order.
    @Test
    public void inboxStyleShowsItsLinesUnderTheTitle() {
        Notification.Builder platform = new Notification.Builder(RuntimeEnvironment.getApplication(), "channel");
        InboxStyleBuilder style = new InboxStyleBuilder();
        style.title = "2 new messages";
        style.summaryText = "inbox";
        style.hasSummaryText = true;
        style.lines.add("first");
        style.lines.add("second");
        // The style writes into the wrapped platform builder, so the title, summary and lines are
        // read from the extras of the Notification built from that builder afterwards.
        style.apply(new CompatBuilder(platform));
        Bundle extras = platform.build().extras;
        assertEquals("2 new messages", String.valueOf(extras.getCharSequence(Notification.EXTRA_TITLE_BIG)));
        assertEquals("inbox", String.valueOf(extras.getCharSequence(Notification.EXTRA_SUMMARY_TEXT)));
        assertArrayEquals(new Object[] {"first", "second"}, Arrays.stream(extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES)).map(String::valueOf).toArray());
    }

    @Test
    public void messagesComeBackFromTheirBundlesWithTheirSender() {
        // The list is raw, and the one fromBundles gives back is raw too, so its elements are cast
        // by hand.
        ArrayList messages = new ArrayList();
        messages.add(new NotificationMessage("hello", 1000L, new Person.Builder().setName("Ann").build()));
        messages.add(new NotificationMessage("no sender", 2000L, null));
        Parcelable[] bundles = NotificationMessage.toBundles(messages);
        // Order survives the round trip: the first bundle comes back as the "hello" message with
        // its timestamp of 1000. The second message's missing sender stays null.
        ArrayList back = NotificationMessage.fromBundles(bundles);
        assertEquals(2, back.size());
        NotificationMessage first = (NotificationMessage) back.get(0);
        assertEquals("hello", String.valueOf(first.text));
        assertEquals(1000L, first.timestamp);
        assertEquals("Ann", String.valueOf(first.sender.getName()));
        assertNull(((NotificationMessage) back.get(1)).sender);
    }
}
