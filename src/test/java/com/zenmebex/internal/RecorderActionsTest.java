/*
 * Builds a CameraVideoRecorder from a real MediaRecorder, a Surface lazy that is already forced,
 * and a session lazy that counts how often it is created. It runs the three actions in order and
 * checks their effects through Robolectric shadows and the counters.
 */
package com.zenmebex.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.SurfaceTexture;
import android.media.MediaRecorder;
import android.view.Surface;

import java.util.ArrayList;
import java.util.List;

import kotlin.LazyKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaRecorder;

/** The camera recorder's release actions. */
@RunWith(RobolectricTestRunner.class)
public class RecorderActionsTest {

    @Test
    public void theReleaseActionsReleaseWhatTheRecorderMadeAndMakeNothing() {
        MediaRecorder mediaRecorder = new MediaRecorder();
        Surface surface = new Surface(new SurfaceTexture(0));
        List<String> released = new ArrayList<>();
        int[] sessionsMade = new int[1];
        kotlin.Lazy<Surface> madeSurface = LazyKt.lazy(() -> surface);
        // Forcing the surface lazy before the recorder is built means the surface counts as made,
        // so the release action has something to release.
        madeSurface.getValue();
        // The counter shows whether any action forced the session lazy. The session it makes adds
        // "session" to released when its single method is called.
        kotlin.Lazy<RecorderSession> session = LazyKt.lazy(() -> {
            sessionsMade[0]++;
            return () -> released.add("session");
        });
        CameraVideoRecorder recorder = new CameraVideoRecorder(mediaRecorder, madeSurface, session);

        new ReleaseRecorderAction(recorder).invoke();
        new ReleaseSurfaceAction(recorder).invoke();
        new NotifyChangedAction(recorder).invoke();

        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(mediaRecorder).getState());
        assertFalse(surface.isValid());
        // Neither release action nor NotifyChangedAction created the session, and none of them
        // called it.
        assertEquals(0, sessionsMade[0]);
        assertTrue(released.isEmpty());

        // Once the session exists, a further NotifyChangedAction calls it exactly once.
        session.getValue();
        new NotifyChangedAction(recorder).invoke();
        assertEquals(List.of("session"), released);
    }
}
