/*
 * Adds nothing to SessionCompatBase: the constructor passes the session and executor straight to
 * it, so both API levels share the same two fields.
 */
package app.session;

import android.hardware.camera2.CameraCaptureSession;

import app.sessionbase.SessionCompatBase;

import java.util.concurrent.Executor;

/**
 * A camera capture session on API 28+, where the session takes the callbacks' executor itself.
 */
public final class SessionCompatApi28 extends SessionCompatBase {
    public SessionCompatApi28(CameraCaptureSession session, Executor executor) {
        super(session, executor);
    }
}
