package app.io2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;

import app.security.MainActivity;

import io.flutter.embedding.engine.DartSide;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The record plugin on the launcher's engine, called as Dart calls it ("}~tts" is its hidden channel name's key). */
@RunWith(RobolectricTestRunner.class)
public class MediaPlayerPluginTest {
    private static final String CHANNEL = "}~tts";

    private static Map<String, Object> args(Object... keyValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    @Test
    public void recordsThroughTheFormatsReaderAndReleasesOnStopCancelAndDispose() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        BinaryMessenger messenger = controller.get().getFlutterEngine().getDartExecutor();
        assertEquals(Arrays.asList("success", null), DartSide.invoke(messenger, CHANNEL, "create", args("recorderId", "r1")));
        io.flutter.plugin.common.DartSide events = new io.flutter.plugin.common.DartSide(
                controller.get().getFlutterEngine().getDartExecutor(), "com.llfbandit.record/events/r1");
        events.call("listen", null);

        File output = File.createTempFile("take", ".wav");
        // "~{z" is the WAV format's hidden key, as Dart passes it here.
        assertEquals(Arrays.asList("success", null),
                DartSide.invoke(messenger, CHANNEL, "start", args("recorderId", "r1", "path", output.getPath(), "encoder", "~{z")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("STARTED"), events.received);
        assertEquals(Arrays.asList("success", output.getPath()), DartSide.invoke(messenger, CHANNEL, "stop", args("recorderId", "r1")));
        assertTrue(output.exists());

        // A cancelled recording's output is deleted.
        DartSide.invoke(messenger, CHANNEL, "start", args("recorderId", "r1", "path", output.getPath(), "encoder", "~{z"));
        assertEquals(Arrays.asList("success", null), DartSide.invoke(messenger, CHANNEL, "cancel", args("recorderId", "r1")));
        assertFalse(output.exists());

        assertEquals(Arrays.asList("success", null), DartSide.invoke(messenger, CHANNEL, "dispose", args("recorderId", "r1")));

        // A recording still running when the engine goes is released with it.
        DartSide.invoke(messenger, CHANNEL, "create", args("recorderId", "r3"));
        DartSide.invoke(messenger, CHANNEL, "start", args("recorderId", "r3", "path", output.getPath(), "encoder", "~{z"));
        MediaPlayerPlugin plugin = (MediaPlayerPlugin) controller.get().getFlutterEngine().getPlugins().getPlugins().stream()
                .filter(MediaPlayerPlugin.class::isInstance).findFirst().get();
        recorder.RecorderMethodHandler.Handle handle = plugin.getContextHandler().handlers.get("r3");
        controller.destroy();
        assertNull(handle.capture);
    }

    @Test
    public void refusesUnknownFormatsAndRecordersAndAsksForTheMicrophone() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        BinaryMessenger messenger = activity.getFlutterEngine().getDartExecutor();
        DartSide.invoke(messenger, CHANNEL, "create", args("recorderId", "r2"));

        List<Object> unknown = DartSide.invoke(messenger, CHANNEL, "start", args("recorderId", "r2", "encoder", "mp3"));
        assertEquals(Arrays.asList("error", "record", "tytmp3", null), unknown);
        assertEquals("error", DartSide.invoke(messenger, CHANNEL, "start", args("recorderId", "none")).get(0));
        assertEquals("error", DartSide.invoke(messenger, CHANNEL, "start", args()).get(0));
        assertEquals(Collections.singletonList("notImplemented"), DartSide.invoke(messenger, CHANNEL, "resume", args("recorderId", "r2")));

        // Not granted yet: the activity asks, and the user's answer goes back to Dart.
        AtomicReference<Object> answer = new AtomicReference<>();
        MethodChannel.Result result = new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                answer.set(result);
            }

            @Override
            public void error(String code, String message, Object details) {
                answer.set(code);
            }

            @Override
            public void notImplemented() {
                answer.set("notImplemented");
            }
        };
        MethodChannel channel = new MethodChannel(messenger, CHANNEL);
        // A refusal answers false.
        channel.invokeMethod("hasPermission", null, result);
        shadowOf(Looper.getMainLooper()).idle();
        activity.onRequestPermissionsResult(1001, new String[] {Manifest.permission.RECORD_AUDIO},
                new int[] {PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(false, answer.get());
        answer.set(null);
        // The platform clears this when it hands an answer on; the direct call above doesn't.
        org.robolectric.util.ReflectionHelpers.setField(activity, "mHasCurrentPermissionsRequest", false);
        channel.invokeMethod("hasPermission", null, result);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(answer.get());
        assertEquals(Collections.singletonList(Manifest.permission.RECORD_AUDIO),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        activity.onRequestPermissionsResult(1001, new String[] {Manifest.permission.RECORD_AUDIO},
                new int[] {PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, answer.get());
        controller.destroy();
    }
}
