/*
 * Runs the launcher activity under Robolectric and talks to MethodChannelHandler over its Flutter
 * channel as Dart would. DartSide.invoke sends one call and returns the answer as a list whose
 * first item is "success", "error" or "notImplemented", followed by the result for a success. One
 * test walks the write, read, readAll, containsKey, delete and deleteAll calls against one shared
 * store. Another blocks the plugin's worker thread to show that calls run there and answer on the
 * main looper.
 */
package plugin.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.security.MainActivity;

import device.AndroidKeyStoreProvider;

import io.flutter.embedding.engine.DartSide;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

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

    private MainActivity activity;
    private BinaryMessenger messenger;

    @Before
    public void startApp() {
        // Installed before the activity is built, so the provider is in place when setup registers
        // the plugins.
        AndroidKeyStoreProvider.install();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        messenger = activity.getFlutterEngine().getDartExecutor();
    }

    /**
     * The storage key goes under KEY. "value" is added only for a non-null value, which lets the
     * same helper build a write that lacks its value.
     */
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
        // State carries from call to call: the value written here is what read, readAll and
        // containsKey find, until delete removes it.
        assertEquals(Arrays.asList("success", null), DartSide.invoke(messenger, CHANNEL, "write", args("token", "s3cret")));
        assertEquals(Arrays.asList("success", "s3cret"), DartSide.invoke(messenger, CHANNEL, "read", args("token", null)));
        assertEquals(Arrays.asList("success", Collections.singletonMap("token", "s3cret")),
                DartSide.invoke(messenger, CHANNEL, "readAll", null));
        assertEquals(Arrays.asList("success", true), DartSide.invoke(messenger, CHANNEL, "containsKey", args("token", null)));
        DartSide.invoke(messenger, CHANNEL, "delete", args("token", null));
        assertEquals(Arrays.asList("success", false), DartSide.invoke(messenger, CHANNEL, "containsKey", args("token", null)));

        DartSide.invoke(messenger, CHANNEL, "write", args("pin", "1234"));
        // deleteAll answers success with no result, and the readAll after it shows that the "pin"
        // entry is gone.
        assertEquals(Arrays.asList("success", null), DartSide.invoke(messenger, CHANNEL, "deleteAll", null));
        assertEquals(Arrays.asList("success", Collections.emptyMap()), DartSide.invoke(messenger, CHANNEL, "readAll", null));
    }

    @Test
    public void callsRunOnTheWorkerThreadAndAnswerOnTheMainThread() throws Exception {
        MethodChannelHandler plugin = (MethodChannelHandler) activity.getFlutterEngine().getPlugins().getPlugins().get(0);
        CountDownLatch release = new CountDownLatch(1);
        // This task holds the worker thread until release is counted down, so the read posted next
        // has to queue behind it.
        plugin.workerHandler.post(() -> {
            try {
                release.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        AtomicReference<Looper> answeredOn = new AtomicReference<>();
        new MethodChannel(messenger, CHANNEL).invokeMethod("read", args("token", null), new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                answeredOn.set(Looper.myLooper());
            }

            @Override
            public void error(String code, String message, Object details) {
            }

            @Override
            public void notImplemented() {
            }
        });
        // Idling the main looper delivers the call to the handler, but success does not run while
        // the worker is held.
        shadowOf(Looper.getMainLooper()).idle();
        // The call waits behind the busy worker thread.
        assertNull(answeredOn.get());
        release.countDown();
        // Once released, the read runs and its answer comes back on the main looper.
        // DartSide.await waits for the reference to be set.
        assertSame(Looper.getMainLooper(), DartSide.await(answeredOn));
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
