/*
 * Drives the sensor streams of SensorsPlugin through the launcher activity's Flutter engine. A
 * DartSide sends listen and cancel on an event channel and collects every event in received.
 * ShadowSensorManager supplies sensors, fires readings and shows which listeners are registered. A
 * separate method channel sets a stream's sampling period, which makes the plugin register its
 * listener again.
 */
package sensors;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Looper;

import app.security.MainActivity;
import app.security.SecurityState;
import app.security.StringDecryptor;

import io.flutter.plugin.common.FlutterException;
import io.flutter.plugin.common.DartSide;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class SensorsPluginTest {
    private static final String ACCELEROMETER = "dev.fluttercommunity.plus/sensors/accelerometer";

    @After
    public void tearDown() {
        SecurityState.reset();
    }

    @Test
    public void accelerometerReadingsReachDartWithWallClockTimeUntilCancelled() {
        SensorManager manager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadow = shadowOf(manager);
        // The sensor is added before the activity is built, so it already exists when the plugin
        // looks for it on listen.
        shadow.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DartSide dart = new DartSide(activity.getFlutterEngine().getDartExecutor(), ACCELEROMETER);
        assertNull(dart.call("listen", null));
        List<Object> events = dart.received;

        // Sensor timestamps are nanoseconds since boot: 5,000,000 ns is 5,000 µs, the term added
        // at the end of the expected time below.
        SensorEvent event = SensorEventBuilder.newBuilder()
                .setSensor(manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[] {1f, 2f, 9.5f})
                .setTimestamp(5_000_000L)
                .build();
        shadow.sendSensorEventToListeners(event);
        // Idling the main looper runs whatever the plugin posted there before the events are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, events.size());
        double[] values = (double[]) events.get(0);
        assertArrayEquals(new double[] {1, 2, 9.5}, java.util.Arrays.copyOf(values, 3), 0);
        // Worked through: the current wall time in microseconds, minus the time since boot in
        // microseconds, gives the boot moment on the wall clock. Adding the event's 5,000 µs gives
        // the reading's wall-clock time. Index 3 of the sent array holds that time after x, y and
        // z, and the 1,000,000 µs tolerance allows one second.
        long expected = System.currentTimeMillis() * 1000 - android.os.SystemClock.elapsedRealtimeNanos() / 1000 + 5_000;
        assertTrue(Math.abs(values[3] - expected) < 1_000_000);

        // Dart cancelling the stream unregisters the listener.
        assertEquals(1, shadow.getListeners().size());
        assertNull(dart.call("cancel", null));
        assertTrue(shadow.getListeners().isEmpty());
    }

    @Test
    public void missingSensorIsReportedAsAStreamError() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // No barometer is added to the sensor manager in this test, so listen finds none and the
        // stream gets one error instead of readings.
        DartSide dart = new DartSide(activity.getFlutterEngine().getDartExecutor(),
                "dev.fluttercommunity.plus/sensors/barometer");
        assertNull(dart.call("listen", null));
        List<Object> events = dart.received;

        assertEquals(1, events.size());
        FlutterException error = (FlutterException) events.get(0);
        String name = StringDecryptor.getDecryptedString("xywz");
        // The expected code is the sensor's name set between two fixed pieces.
        assertEquals(StringDecryptor.getDecryptedString("xyt|") + name + StringDecryptor.getDecryptedString("xyt}"),
                error.code);
    }

    @Test
    public void dartSetsAStreamsSamplingPeriod() {
        SensorManager manager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(manager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        io.flutter.plugin.common.BinaryMessenger messenger = activity.getFlutterEngine().getDartExecutor();
        // Index 3 relies on the order in which the engine registered its plugins.
        SensorsPlugin plugin = (SensorsPlugin) activity.getFlutterEngine().getPlugins().getPlugins().get(3);
        new DartSide(activity.getFlutterEngine().getDartExecutor(), ACCELEROMETER).call("listen", null);
        // Kept before the period changes, so the later check proves that this same listener object
        // was registered again.
        SensorEventHandler listening = plugin.firstSensorStream.listener;

        // The method names are the hidden strings' keys; "yrv" is the accelerometer's.
        String channel = "dev.fluttercommunity.plus/sensors/method";
        assertEquals(java.util.Arrays.asList("success", null),
                io.flutter.embedding.engine.DartSide.invoke(messenger, channel, "yrv", 20000));
        assertEquals(20000, plugin.firstSensorStream.samplingPeriod);
        // The listener is registered again, now at the new period.
        assertTrue(shadowOf(manager).hasListener(listening, manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)));

        assertEquals(java.util.Collections.singletonList("notImplemented"),
                io.flutter.embedding.engine.DartSide.invoke(messenger, channel, "other", 20000));
        // A period given as a string rather than a number is answered with an error.
        assertEquals("error", io.flutter.embedding.engine.DartSide.invoke(messenger, channel, "yst", "fast").get(0));
    }
}
