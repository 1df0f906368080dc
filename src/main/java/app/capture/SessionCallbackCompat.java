/*
 * Forwards onSurfacePrepared to the given StateCallback; that callback method exists only from API
 * level 23, so this runs only on those levels.
 */
package app.capture;

import android.hardware.camera2.CameraCaptureSession;
import android.view.Surface;

/**
 * Capture session callbacks that only newer API levels have.
 */
public final class SessionCallbackCompat {
    private SessionCallbackCompat() {
    }

    public static void onSurfacePrepared(CameraCaptureSession.StateCallback callback, CameraCaptureSession session,
            Surface surface) {
        callback.onSurfacePrepared(session, surface);
    }
}
