/*
 * delegate is the StateCallback that events go to; it is null until assigned.
 */
package app.capture;

import android.hardware.camera2.CameraCaptureSession;

/**
 * Hands a capture session's events to its state callback.
 */
public class SessionCallbackDispatcher {
    public CameraCaptureSession.StateCallback delegate;
}
