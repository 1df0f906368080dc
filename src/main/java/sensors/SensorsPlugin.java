/*
 * Registers five sensor event channels and one method channel when the Flutter engine attaches,
 * and removes them when it detaches. Each event channel's name is the shared prefix plus a fixed
 * suffix, paired by position with one SensorListener acting as its stream handler. The listeners
 * are kept in public fields, and the plugin passes itself to the method handler.
 */
package sensors;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import app.callbacks.CallbackWrapper;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;

/**
 * The sensors plugin: one event stream a sensor (accelerometer, user accelerometer, gyroscope,
 * magnetometer, barometer), each handled by a SensorListener, and a method channel on which Dart
 * sets a stream's sampling period (CallbackWrapper's method handler).
 */
public final class SensorsPlugin implements FlutterPlugin {
    private static final String PREFIX = "dev.fluttercommunity.plus/sensors/";

    public SensorListener firstSensorStream;
    public SensorListener secondSensorStream;
    public SensorListener thirdSensorStream;
    public SensorListener fourthSensorStream;
    public SensorListener fifthSensorStream;
    private EventChannel[] channels;
    private MethodChannel methodChannel;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        // The application context's SensorManager is shared by all five listeners.
        SensorManager manager = (SensorManager) binding.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        BinaryMessenger messenger = binding.getBinaryMessenger();
        firstSensorStream = new SensorListener(manager, Sensor.TYPE_ACCELEROMETER);
        // user_accel is backed by TYPE_LINEAR_ACCELERATION, acceleration with gravity removed.
        secondSensorStream = new SensorListener(manager, Sensor.TYPE_LINEAR_ACCELERATION);
        thirdSensorStream = new SensorListener(manager, Sensor.TYPE_GYROSCOPE);
        fourthSensorStream = new SensorListener(manager, Sensor.TYPE_MAGNETIC_FIELD);
        fifthSensorStream = new SensorListener(manager, Sensor.TYPE_PRESSURE);
        // names and streams are parallel arrays: index i joins a channel suffix to its listener,
        // so reordering one without the other wires a channel to the wrong sensor.
        String[] names = {"accelerometer", "user_accel", "gyroscope", "magnetometer", "barometer"};
        SensorListener[] streams = {firstSensorStream, secondSensorStream, thirdSensorStream, fourthSensorStream, fifthSensorStream};
        channels = new EventChannel[names.length];
        for (int i = 0; i < names.length; i++) {
            channels[i] = new EventChannel(messenger, PREFIX + names[i]);
            // Each listener answers its channel's listen and cancel requests as an
            // EventChannel.StreamHandler.
            channels[i].setStreamHandler(streams[i]);
        }
        methodChannel = new MethodChannel(messenger, PREFIX + "method");
        // The method handler does not read its kind.
        methodChannel.setMethodCallHandler(new CallbackWrapper(this, 0));
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        // Built in the same order as at attach, so streams[i] belongs to channels[i].
        SensorListener[] streams = {firstSensorStream, secondSensorStream, thirdSensorStream, fourthSensorStream, fifthSensorStream};
        for (int i = 0; i < channels.length; i++) {
            channels[i].setStreamHandler(null);
            // Each listener is also cancelled directly, with null arguments, so it is told to stop
            // whether or not Dart had cancelled it.
            streams[i].onCancel(null);
        }
        channels = null;
        methodChannel.setMethodCallHandler(null);
        methodChannel = null;
    }
}
