/*
 * Drives the record plugin through a Robolectric MainActivity's Flutter engine, sending method
 * calls on CHANNEL as Dart does, with ShadowAudioRecord fed from a fake microphone. The first test
 * records to WAV and raw PCM and checks the written bytes. It then checks that cancel, dispose and
 * engine teardown each release the capture. The second test covers a refused format, a format with
 * no encoder, missing or unknown recorder ids and unimplemented methods. It ends with the
 * microphone permission round trip through the activity.
 */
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
import io.flutter.plugin.common.FlutterException;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;

/** The record plugin on the launcher's engine, called as Dart calls it ("}~tts" is its hidden channel name's key). */
@RunWith(RobolectricTestRunner.class)
public class MediaPlayerPluginTest {
    private static final String CHANNEL = "}~tts";

    /**
     * Keys and values alternate: args("a", 1, "b", 2) gives {a=1, b=2}. An odd count throws
     * ArrayIndexOutOfBoundsException when it reaches the last key.
     */
    private static Map<String, Object> args(Object... keyValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    /** The host's microphone as the test feeds it: its samples once, then nothing; done opens when asked for more. */
    private static final class Microphone implements ShadowAudioRecord.AudioRecordSource {
        /**
         * i * 997 wraps when cast to 16 bits, so the samples vary across the range; i = 33 gives
         * 32901, which becomes -32635.
         */
        final short[] samples = new short[30000];
        /**
         * Opens on the first read that finds no samples left.
         */
        final CountDownLatch done = new CountDownLatch(1);
        /**
         * Only grows, so each instance hands out its samples once.
         */
        int next;

        Microphone() {
            for (int i = 0; i < samples.length; i++) {
                samples[i] = (short) (i * 997);
            }
            // Constructing a Microphone installs it as the shadow's source and replaces any
            // earlier one, so each start below reads a fresh instance.
            ShadowAudioRecord.setSource(this);
        }

        @Override
        public int readInShortArray(short[] buffer, int offset, int size, boolean blocking) {
            // Serves at most size samples. Once all 30000 are served, every read returns 0, and
            // counting down an open latch again does nothing.
            int count = Math.min(size, samples.length - next);
            System.arraycopy(samples, next, buffer, offset, count);
            next += count;
            if (count == 0) {
                // The capture writes what it read before it reads again, so all samples are written.
                done.countDown();
            }
            return count;
        }
    }

    @After
    public void clearTheMicrophone() {
        // Clears the shadow's source after each test so it does not carry into the next one.
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void recordsTheMicrophoneAsWavOrPcmAndReleasesOnStopCancelAndDispose() throws Exception {
        // setup() takes the activity through create to resume, so the engine and its plugins exist
        // before any call.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        BinaryMessenger messenger = controller.get().getFlutterEngine().getDartExecutor();
        // A reply is ["success", value]; create answers a null value.
        assertEquals(Arrays.asList("success", null), DartSide.invoke(messenger, CHANNEL, "create", args("recorderId", "r1")));
        // Created again under the same id: the new event stream is the one Dart listens to.
        DartSide.invoke(messenger, CHANNEL, "create", args("recorderId", "r1"));
        io.flutter.plugin.common.DartSide events = new io.flutter.plugin.common.DartSide(
                controller.get().getFlutterEngine().getDartExecutor(), "com.llfbandit.record/events/r1");
        // listen subscribes to the second create's event stream, so events the capture posts are
        // collected in received.
        events.call("listen", null);

        // "~{z" is the WAV format's hidden key, as Dart passes it here.
        File wav = new File(controller.get().getCacheDir(), "take.wav");
        Microphone microphone = new Microphone();
        assertEquals(Arrays.asList("success", null), DartSide.invoke(messenger, CHANNEL, "start",
                args("recorderId", "r1", "path", wav.getPath(), "encoder", "~{z", "sampleRate", 16000, "numChannels", 1)));
        // The latch opens only once the microphone is drained, and 10 seconds bounds a capture
        // that never reads.
        assertTrue(microphone.done.await(10, TimeUnit.SECONDS));
        // stop answers the output path given at start.
        assertEquals(Arrays.asList("success", wav.getPath()), DartSide.invoke(messenger, CHANNEL, "stop", args("recorderId", "r1")));
        // Idling the main looper delivers pending event posts before received is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("STARTED"), events.received);
        ByteBuffer written = ByteBuffer.wrap(Files.readAllBytes(wav.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        // 16-bit mono takes 2 bytes per sample, so 30000 samples give 60000 data bytes after the
        // 44-byte header.
        int dataSize = 2 * microphone.samples.length;
        assertEquals(44 + dataSize, written.limit());
        String text = new String(written.array(), StandardCharsets.US_ASCII);
        // The chunk tags sit at offsets 0, 8 and 36.
        assertEquals(Arrays.asList("RIFF", "WAVEfmt ", "data"), Arrays.asList(text.substring(0, 4), text.substring(8, 16), text.substring(36, 40)));
        // RIFF size, fmt size, PCM, channels, rate, byte rate, frame size, bits, data size.
        assertEquals(Arrays.asList(36 + dataSize, 16, 1, 1, 16000, 32000, 2, 16, dataSize), Arrays.asList(written.getInt(4),
                written.getInt(16), (int) written.getShort(20), (int) written.getShort(22), written.getInt(24),
                written.getInt(28), (int) written.getShort(32), (int) written.getShort(34), written.getInt(40)));
        // Byte rate 32000 is 16000 Hz × 1 channel × 2 bytes, and the RIFF size is 36 + 60000 =
        // 60036. From byte 44 on, the data must equal the samples read as little-endian shorts.
        written.position(44);
        assertEquals(ShortBuffer.wrap(microphone.samples), written.asShortBuffer());

        // "~zs" is raw PCM's key: the samples alone.
        File pcm = new File(controller.get().getCacheDir(), "take.pcm");
        microphone = new Microphone();
        // No sampleRate or numChannels is sent, so the handler's defaults apply; raw output has no
        // header for them to show in.
        DartSide.invoke(messenger, CHANNEL, "start", args("recorderId", "r1", "path", pcm.getPath(), "encoder", "~zs"));
        assertTrue(microphone.done.await(10, TimeUnit.SECONDS));
        assertEquals(Arrays.asList("success", pcm.getPath()), DartSide.invoke(messenger, CHANNEL, "stop", args("recorderId", "r1")));
        written = ByteBuffer.wrap(Files.readAllBytes(pcm.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        // The whole file equals the samples, so nothing precedes them.
        assertEquals(ShortBuffer.wrap(microphone.samples), written.asShortBuffer());

        // A cancelled recording's output is deleted.
        new Microphone();
        DartSide.invoke(messenger, CHANNEL, "start", args("recorderId", "r1", "path", wav.getPath(), "encoder", "~{z"));
        // cancel answers null, not the path.
        assertEquals(Arrays.asList("success", null), DartSide.invoke(messenger, CHANNEL, "cancel", args("recorderId", "r1")));
        assertFalse(wav.exists());

        // Dispose removes r1 from the handler's map; later calls with that id would answer an
        // error.
        assertEquals(Arrays.asList("success", null), DartSide.invoke(messenger, CHANNEL, "dispose", args("recorderId", "r1")));

        // A recording still running when the engine goes is released with it.
        DartSide.invoke(messenger, CHANNEL, "create", args("recorderId", "r3"));
        // r3 is still recording when the activity is destroyed below.
        DartSide.invoke(messenger, CHANNEL, "start", args("recorderId", "r3", "path", wav.getPath(), "encoder", "~{z"));
        // The plugin is found among the engine's registered plugins to reach the recorder
        // handler's map.
        MediaPlayerPlugin plugin = (MediaPlayerPlugin) controller.get().getFlutterEngine().getPlugins().getPlugins().stream()
                .filter(MediaPlayerPlugin.class::isInstance).findFirst().get();
        // The handle is kept so its capture field can be read after teardown.
        recorder.RecorderMethodHandler.Handle handle = plugin.getContextHandler().handlers.get("r3");
        controller.destroy();
        // A null capture shows the recording was released with the engine.
        assertNull(handle.capture);
    }

    @Test
    public void refusesUnknownFormatsReportsUnencodedOnesAndAsksForTheMicrophone() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        BinaryMessenger messenger = activity.getFlutterEngine().getDartExecutor();
        DartSide.invoke(messenger, CHANNEL, "create", args("recorderId", "r2"));

        io.flutter.plugin.common.DartSide events = new io.flutter.plugin.common.DartSide(
                activity.getFlutterEngine().getDartExecutor(), "com.llfbandit.record/events/r2");
        events.call("listen", null);
        // The error reply carries code "record" and the exception message from the format check;
        // no capture is kept.
        List<Object> unknown = DartSide.invoke(messenger, CHANNEL, "start", args("recorderId", "r2", "encoder", "mp3"));
        assertEquals(Arrays.asList("error", "record", "tytmp3", null), unknown);
        // M4A ("~{t") is taken, but its capture finds no encoder here: the error goes to the event stream, no file is made.
        File m4a = new File(activity.getCacheDir(), "take.m4a");
        DartSide.invoke(messenger, CHANNEL, "start", args("recorderId", "r2", "path", m4a.getPath(), "encoder", "~{t"));
        // stop still answers the path even though nothing was written.
        assertEquals(Arrays.asList("success", m4a.getPath()), DartSide.invoke(messenger, CHANNEL, "stop", args("recorderId", "r2")));
        shadowOf(Looper.getMainLooper()).idle();
        // The refused format posted nothing; STARTED and the error (from the capture's thread, either first) are M4A's.
        assertEquals(2, events.received.size());
        assertEquals("No encoder here for the format ~{t", events.received.stream().filter(FlutterException.class::isInstance)
                .map(e -> ((FlutterException) e).getMessage()).findFirst().get());
        assertFalse(m4a.exists());
        // An id that was never created answers an error, and so does a call with no recorderId at
        // all.
        assertEquals("error", DartSide.invoke(messenger, CHANNEL, "start", args("recorderId", "none")).get(0));
        assertEquals("error", DartSide.invoke(messenger, CHANNEL, "start", args()).get(0));
        // A method the handler does not know answers notImplemented, even for a created recorder.
        assertEquals(Collections.singletonList("notImplemented"), DartSide.invoke(messenger, CHANNEL, "resume", args("recorderId", "r2")));

        // Not granted yet: the activity asks, and the user's answer goes back to Dart.
        AtomicReference<Object> answer = new AtomicReference<>();
        // Stores the reply: the success value, the error code, or "notImplemented".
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
        // The denial is delivered straight to the activity; after idling, Dart's answer is false.
        activity.onRequestPermissionsResult(1001, new String[] {Manifest.permission.RECORD_AUDIO},
                new int[] {PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(false, answer.get());
        // Cleared so the next check sees only the second request's answer.
        answer.set(null);
        // The platform clears this when it hands an answer on; the direct call above doesn't.
        org.robolectric.util.ReflectionHelpers.setField(activity, "mHasCurrentPermissionsRequest", false);
        channel.invokeMethod("hasPermission", null, result);
        shadowOf(Looper.getMainLooper()).idle();
        // Still null: the request waits on the user's answer.
        assertNull(answer.get());
        // The activity asked for RECORD_AUDIO and nothing else.
        assertEquals(Collections.singletonList(Manifest.permission.RECORD_AUDIO),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        activity.onRequestPermissionsResult(1001, new String[] {Manifest.permission.RECORD_AUDIO},
                new int[] {PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        // A grant answers true.
        assertEquals(true, answer.get());
        controller.destroy();
    }
}
