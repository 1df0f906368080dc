/*
 * Pairs a capture session with an executor in two final fields set only by the constructor;
 * SessionCompatApi28 inherits both fields unchanged.
 */
package app.sessionbase;

import android.hardware.camera2.CameraCaptureSession;

import java.util.concurrent.Executor;

/**
 * A camera capture session with the executor its callbacks run on (before API 28).
 */
public class SessionCompatBase {
    public final CameraCaptureSession session;
    public final Executor executor;

    public SessionCompatBase(CameraCaptureSession session, Executor executor) {
        this.session = session;
        this.executor = executor;
    }
}
