/*
 * Uses Robolectric's camera shadows to open a camera and checks that CameraSessionCallback gives a
 * configured capture session to CameraController. The controller then reports its configuration
 * through the ready callback and starts the preview's repeating request. A second test checks
 * CameraSettingsResolver.selectFpsRange on characteristics built with chosen target FPS ranges.
 * The characteristics() helper builds those objects for both tests.
 */
package com.zenmebex.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.OutputConfiguration;
import android.os.Handler;
import android.os.Looper;
import android.util.Range;
import android.view.Surface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;

/** The camera session callback driving the camera controller, and the camera configuration's frame rate rule. */
@RunWith(RobolectricTestRunner.class)
public class CameraSessionTest {

    /**
     * Builds characteristics whose available target FPS ranges are exactly the given ones; with no
     * arguments, the key is set to an empty array.
     */
    private static CameraCharacteristics characteristics(Range<?>... fpsRanges) {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        // The cast is unchecked because generic varargs arrive as Range<?>[], while the key needs
        // Range<Integer>[].
        @SuppressWarnings("unchecked")
        Range<Integer>[] ranges = (Range<Integer>[]) fpsRanges;
        shadowOf(characteristics).set(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES, ranges);
        return characteristics;
    }

    @Test
    public void aConfiguredSessionIsKeptAndTheCameraIsReported() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        // Registers camera "1" with an empty FPS range list; this test doesn't touch frame rates.
        shadowOf(manager).addCamera("1", characteristics());
        CameraDevice[] device = new CameraDevice[1];
        // The device arrives only through onOpened on the main looper's handler, so it is stored
        // in an array that the callback can write to.
        manager.openCamera("1", new CameraDevice.StateCallback() {
            @Override public void onOpened(CameraDevice camera) { device[0] = camera; }
            @Override public void onDisconnected(CameraDevice camera) { }
            @Override public void onError(CameraDevice camera, int error) { }
        }, new Handler(Looper.getMainLooper()));
        // Runs the posted onOpened; until this runs, device[0] is still null.
        shadowOf(Looper.getMainLooper()).idle();

        CameraConfiguration configuration = CameraConfiguration.empty();
        // ready::add below collects every configuration the controller reports as ready.
        List<CameraConfiguration> ready = new ArrayList<>();
        Surface preview = new Surface(new SurfaceTexture(0));
        // Built once, so the test can later check that this same object is the one set as
        // repeating.
        CaptureRequest request = device[0].createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW).build();
        CameraController controller = new CameraController(new StatusListener(), ready::add, configuration, request);
        // Session creation also finishes asynchronously, and the idle that follows delivers
        // onConfigured to the callback.
        device[0].createCaptureSession(Collections.singletonList(preview),
                new CameraSessionCallback(device[0], controller), new Handler(Looper.getMainLooper()));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(controller.getSession() instanceof CameraCaptureSession);
        // Ready was reported exactly once, with the configuration given to the controller.
        assertEquals(Collections.singletonList(configuration), ready);

        // the preview's repeating request is started on the configured session
        RecordingSession session = new RecordingSession();
        // Calling onConfigured directly with the recording session shows that onConfigured itself
        // sets the request repeating, and sets the same object rather than a copy.
        new CameraSessionCallback(device[0], controller).onConfigured(session);
        assertSame(request, session.repeating);
    }

    /** A capture session that keeps the repeating request it is given. */
    private static final class RecordingSession extends CameraCaptureSession {
        /**
         * The last request passed to setRepeatingRequest; null until that is called.
         */
        CaptureRequest repeating;

        @Override public int setRepeatingRequest(CaptureRequest request, CaptureCallback callback, Handler handler) {
            repeating = request;
            return 1;
        }
        @Override public CameraDevice getDevice() { return null; }
        @Override public void prepare(Surface surface) { }
        @Override public void prepare(int maxCount, Surface surface) { }
        @Override public void tearDown(Surface surface) { }
        @Override public void finalizeOutputConfigurations(List<OutputConfiguration> configs) { }
        @Override public int capture(CaptureRequest request, CaptureCallback callback, Handler handler) { return 0; }
        @Override public int captureBurst(List<CaptureRequest> requests, CaptureCallback callback, Handler handler) { return 0; }
        @Override public int setRepeatingBurst(List<CaptureRequest> requests, CaptureCallback callback, Handler handler) { return 0; }
        @Override public void stopRepeating() { }
        @Override public void abortCaptures() { }
        @Override public boolean isReprocessable() { return false; }
        @Override public Surface getInputSurface() { return null; }
        @Override public void close() { }
    }

    @Test
    public void theFrameRateIsTheHighestCappedAtThirtyWithALowBoundOfAtMostTwenty() {
        // Upper bounds are capped at 30, which rules out (15,60), and 30 is then the highest upper
        // bound left. Of the two ranges ending at 30, (24,30) has a low bound above 20, which
        // leaves (7,30).
        Object chosen = CameraSettingsResolver.INSTANCE.selectFpsRange(new Object[] {characteristics(
                new Range<>(15, 15), new Range<>(7, 30), new Range<>(24, 30), new Range<>(15, 60))}, 0, 0, 0);
        assertEquals(new Range<>(7, 30), chosen);

        // (24,30) fails the low-bound rule and (30,60) goes past 30, so nothing qualifies and null
        // is returned.
        assertNull(CameraSettingsResolver.INSTANCE.selectFpsRange(
                new Object[] {characteristics(new Range<>(24, 30), new Range<>(30, 60))}, 0, 0, 0));
        // Characteristics that never had the key set also give null.
        assertNull(CameraSettingsResolver.INSTANCE.selectFpsRange(
                new Object[] {ShadowCameraCharacteristics.newCameraCharacteristics()}, 0, 0, 0));
    }
}
