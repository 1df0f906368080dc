package camera;

import android.hardware.camera2.TotalCaptureResult;

/**
 * Told of each capture result; true when it needs no more.
 */
public interface CaptureListener {
    boolean onCaptureResult(TotalCaptureResult result);
}
