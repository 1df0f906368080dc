/*
 * Checks that ItemBuilder.buildItems, run against the DartExecutor of a real engine, adds 23
 * channels when given a Session and, when given null, removes exactly those and leaves the earlier
 * channels as they were.
 */
package app.channel2;

import static org.junit.Assert.assertEquals;

import app.security.MainActivity;

import io.flutter.embedding.engine.dart.DartExecutor;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The 23 host API channels: set up with a session, torn down without one. */
@RunWith(RobolectricTestRunner.class)
public class ItemBuilderTest {
    @Test
    public void aSessionRegistersEveryChannelAndNoSessionRemovesThem() {
        DartExecutor messenger = Robolectric.buildActivity(MainActivity.class).setup().get().getFlutterEngine().getDartExecutor();
        // Copied before any registration so the last assertion can compare against the channels as
        // they stood at the start.
        List<String> before = new ArrayList<>(messenger.getChannels());
        // An empty anonymous Session is enough; only whether a session is present decides between
        // registering and removing.
        ItemBuilder.INSTANCE.buildItems(messenger, new Session() {
        });
        assertEquals(before.size() + 23, messenger.getChannels().size());
        ItemBuilder.INSTANCE.buildItems(messenger, null);
        // Comparing whole lists, not sizes, shows the channels present before the test survive the
        // teardown.
        assertEquals(before, messenger.getChannels());
    }
}
