package plugin.channel;

import static org.junit.Assert.assertEquals;

import app.security.MainActivity;

import device.AndroidKeyStoreProvider;

import io.flutter.embedding.engine.DartSide;
import io.flutter.plugin.common.BinaryMessenger;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MethodChannelHandlerTest {
    // The channel and argument names as the code spells them (the string stand-in returns its key).
    private static final String CHANNEL = "}xtzs";
    private static final String KEY = "tyu";

    private BinaryMessenger messenger;

    @Before
    public void startApp() {
        AndroidKeyStoreProvider.install();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        messenger = activity.getFlutterEngine().getDartExecutor();
    }

    private static Map<String, Object> args(String key, String value) {
        Map<String, Object> args = new HashMap<>();
        args.put(KEY, key);
        if (value != null) {
            args.put("value", value);
        }
        return args;
    }

    @Test
    public void writesReadsAndDeletesEncryptedValues() {
        assertEquals(Arrays.asList("success", null), DartSide.invoke(messenger, CHANNEL, "write", args("token", "s3cret")));
        assertEquals(Arrays.asList("success", "s3cret"), DartSide.invoke(messenger, CHANNEL, "read", args("token", null)));
        assertEquals(Arrays.asList("success", Collections.singletonMap("token", "s3cret")),
                DartSide.invoke(messenger, CHANNEL, "readAll", null));
        assertEquals(Arrays.asList("success", true), DartSide.invoke(messenger, CHANNEL, "containsKey", args("token", null)));
        DartSide.invoke(messenger, CHANNEL, "delete", args("token", null));
        assertEquals(Arrays.asList("success", false), DartSide.invoke(messenger, CHANNEL, "containsKey", args("token", null)));
    }

    @Test
    public void unknownMethodIsNotImplemented() {
        assertEquals(Arrays.asList("notImplemented"), DartSide.invoke(messenger, CHANNEL, "rename", args("token", null)));
    }

    @Test
    public void badArgumentsAnswerAnError() {
        // A write without a string value, and arguments that are not a map.
        assertEquals("error", DartSide.invoke(messenger, CHANNEL, "write", args("token", null)).get(0));
        assertEquals("error", DartSide.invoke(messenger, CHANNEL, "read", "token").get(0));
    }
}
