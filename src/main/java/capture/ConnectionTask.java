package capture;

import android.hardware.camera2.CameraCharacteristics;

/**
 * A camera's characteristics.
 */
public interface ConnectionTask {
    Object get(CameraCharacteristics.Key<?> key);
}
