package sensors;

import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;

import io.flutter.plugin.common.EventChannel;

import app.security.StringDecryptor;

import util.ArrayOps;

public final class SensorListener implements EventChannel.StreamHandler {
    // Wall-clock time minus time since boot, in microseconds
    public final long timeOffset;
    public Sensor sensor;

    public final SensorManager sensorManager;
    public final int sensorType;
    // Sampling period in microseconds
    public int samplingPeriod;
    public SensorEventHandler listener;

    public SensorListener(SensorManager sensorManager, int sensorType) {
        this.sensorManager = (SensorManager)sensorManager;
        this.sensorType = sensorType;
        // Example: 1,000,000 µs of wall time minus 400,000 µs since boot gives 600,000; adding
        // that to an event's boot-relative microseconds yields wall-clock microseconds.
        this.timeOffset = (System.currentTimeMillis() * (long)1000) - (SystemClock.elapsedRealtimeNanos() / (long)1000);
        // Default 200,000 µs, five samples a second; onListen reads it at registration, so change it
        // first.
        this.samplingPeriod = 200000;
    }

    @Override
    public final void onListen(Object externalCallback, EventChannel.EventSink callback) {
        // Looked up on every onListen call; null when the device lacks this type.
        this.sensor = this.sensorManager.getDefaultSensor(this.sensorType);
        if (this.sensor != null) {
            this.listener = new SensorEventHandler(this, callback);
            this.sensorManager.registerListener(this.listener, this.sensor, this.samplingPeriod);
        } else {
            // Types 1, 2, 4, 6 and 10 get their own label; every other type shares one.
            String sensor = this.sensorType != 1 ? (this.sensorType != 2 ? (this.sensorType != 4 ? (this.sensorType != 6 ? (this.sensorType != 10 ? StringDecryptor.getDecryptedString("xywx") : StringDecryptor.getDecryptedString("xywy")) : StringDecryptor.getDecryptedString("xywz")) : StringDecryptor.getDecryptedString("xyw{")) : StringDecryptor.getDecryptedString("xywt")) : StringDecryptor.getDecryptedString("xywu");

            String message = ArrayOps.concat(StringDecryptor.getDecryptedString("xyt|"),sensor,StringDecryptor.getDecryptedString("xyt}"));
            // Nothing was registered, so the failure goes to the callback instead of throwing.
            callback.error(message, StringDecryptor.getDecryptedString("xyt~"), StringDecryptor.getDecryptedString("xyt\u007f"));
        }
    }

    @Override
    public final void onCancel(Object externalCallback) {
        // Only unregisters when onListen found a sensor.
        if (this.sensor != null) {
            this.sensorManager.unregisterListener(this.listener);
            this.listener = null;
        }
    }

}
