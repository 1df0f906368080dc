package w;

import android.hardware.camera2.CameraDevice;

/**
 * Stand-in for a media3 or camera library internal under its shrunk name (not served here): a is the camera device's state callback.
 */
public class o_2 {
    public CameraDevice.StateCallback a;
}
