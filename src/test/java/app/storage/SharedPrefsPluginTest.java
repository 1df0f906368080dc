/*
 * Calls the shared-preferences channels from the Dart side of a real MainActivity's Flutter
 * engine. Each call sends an argument list through SingletonCodec and returns the decoded reply. A
 * successful call replies with a one-element list, and an error replies with a three-element list
 * whose first item names the exception. Reads and clears are limited to a key prefix, plus an
 * optional allow-list. The raw SharedPreferences file is then checked directly.
 */
package app.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.SharedPreferences;

import app.security.MainActivity;

import io.flutter.embedding.engine.DartSide;
import io.flutter.plugin.common.BinaryMessenger;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SharedPrefsPluginTest {
    // The nine channels in registerChannels' order, and the prefs file, as the code spells them (the string
    // stand-in returns its key).
    private static final String REMOVE = "}~u|}";
    private static final String SET_BOOL = "}~u||";
    private static final String SET_STRING = "}~u|s";
    private static final String SET_INT = "}~u|r";
    private static final String SET_DOUBLE = "}~u}{";
    private static final String CLEAR = "}~u}x";
    private static final String GET_ALL = "}~u}\u007f";

    private BinaryMessenger messenger;
    private SharedPreferences prefs;

    @Before
    public void startApp() {
        // setup() creates the activity and its Flutter engine, which registers the channels. The
        // dart executor then serves as the messenger.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        messenger = activity.getFlutterEngine().getDartExecutor();
        // The file name as the plugin writes it, so stored values can be checked without going
        // through the channels.
        prefs = activity.getSharedPreferences("x}wt", Context.MODE_PRIVATE);
    }

    private Object call(String channel, Object... args) {
        // The varargs become the argument list, and the reply comes back decoded by the same
        // codec.
        return DartSide.send(messenger, channel, SingletonCodec.instance, Arrays.asList(args));
    }

    @Test
    public void setsReadsRemovesAndClearsByPrefix() {
        assertEquals(Collections.singletonList(true), call(SET_STRING, "flutter.name", "Ada"));
        call(SET_BOOL, "flutter.dark", true);
        call(SET_INT, "flutter.count", 3);
        // A key outside the "flutter." prefix is stored but excluded from the prefixed reads.
        call(SET_INT, "other.count", 4);
        Map<String, Object> expected = new HashMap<>();
        expected.put("flutter.name", "Ada");
        expected.put("flutter.dark", true);
        // The int 3 comes back as a Long.
        expected.put("flutter.count", 3L);
        assertEquals(Collections.singletonList(expected), call(GET_ALL, "flutter.", null));
        assertEquals(Collections.singletonList(Collections.singletonMap("flutter.dark", true)),
                call(GET_ALL, "flutter.", Collections.singletonList("flutter.dark")));

        call(REMOVE, "flutter.name");
        // CLEAR removes only the allow-listed keys under the prefix. flutter.dark goes and
        // flutter.count stays, as the next read shows.
        call(CLEAR, "flutter.", Collections.singletonList("flutter.dark"));
        assertEquals(Collections.singletonList(Collections.singletonMap("flutter.count", 3L)),
                call(GET_ALL, "flutter.", null));
        // The other-prefix key survives both removals and is stored as a long.
        assertEquals(4L, prefs.getLong("other.count", 0));
    }

    @Test
    public void doublesAreStoredAfterTheirMarker() {
        call(SET_DOUBLE, "flutter.ratio", 1.5);
        // The double is stored as a string: the marker, then its decimal text "1.5".
        assertEquals("ysz\u007f1.5", prefs.getString("flutter.ratio", null));
    }

    @Test
    public void stringsThatStartWithAMarkerAreRefused() {
        // A value that starts with a list marker is answered with a three-item error reply, and
        // nothing is written.
        assertEquals(3, ((List<?>) call(SET_STRING, "flutter.name", "ystxabc")).size());
        assertFalse(prefs.contains("flutter.name"));
    }

    @Test
    public void badArgumentsAnswerAnError() {
        List<?> answer = (List<?>) call(SET_BOOL, "flutter.dark", "yes");
        // A String passed where a boolean is expected fails the cast, and the error code is the
        // exception's simple class name.
        assertEquals("ClassCastException", answer.get(0));
    }
}
