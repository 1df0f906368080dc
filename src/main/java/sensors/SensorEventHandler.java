/*
 * Turns each Android sensor reading into one double array sent to a Flutter event sink with
 * success.
 */
package sensors;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import io.flutter.plugin.common.EventChannel;

/**
 * Sends each reading of a stream's sensor to its sink: the sensor's values, then the reading's
 * time in wall-clock microseconds.
 */
public final class SensorEventHandler implements SensorEventListener {
    public final SensorListener stream;
    public final EventChannel.EventSink sink;

    public SensorEventHandler(SensorListener stream, EventChannel.EventSink sink) {
        this.stream = stream;
        this.sink = sink;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // One slot per sensor value plus one last slot for the time; a three-axis gyroscope
        // reading gives four doubles.
        double[] values = new double[event.values.length + 1];
        for (int i = 0; i < event.values.length; i++) {
            values[i] = event.values[i];
        }
        // SensorEvent.timestamp is in nanoseconds, so integer division by 1000 gives microseconds
        // before the stream's timeOffset is added.
        values[event.values.length] = stream.timeOffset + event.timestamp / 1000;
        sink.success(values);
    }

    /**
     * Accuracy changes send nothing to the sink.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {}
}
