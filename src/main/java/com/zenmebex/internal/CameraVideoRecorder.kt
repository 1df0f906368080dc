/*
 * Holds a media recorder, which may be null, and two Lazy handles for an input surface and a
 * recorder session. Static accessors let the release code reach all three. dispatch picks by first
 * + second and throws on every route.
 */
package com.zenmebex.internal

import android.media.MediaRecorder
import android.view.Surface

/**
 * The camera's MediaRecorder-based video recorder as its release actions reach it (written from ReleaseRecorderAction,
 * ReleaseSurfaceAction, NotifyChangedAction and ResetAction, which name it VideoRecorder: the name of the built frame
 * encoder, which has none of these members). The code that makes its media recorder, input surface and session is in
 * no file of the first commit, and nothing creates a recorder: it is handed them, the surface and the session made
 * when first asked for, so that a release makes neither only to release it.
 */
class CameraVideoRecorder(
    private val mediaRecorder: MediaRecorder?,
    private val surface: Lazy<Surface>,
    private val session: Lazy<RecorderSession>,
) {
    companion object {
        /**
         * May be null, so release code has to check it before calling anything on it.
         */
        @JvmStatic
        fun getMediaRecorder(recorder: CameraVideoRecorder): MediaRecorder? = recorder.mediaRecorder

        /**
         * Returns the handle, not the surface, so reading it does not make the surface.
         */
        @JvmStatic
        fun surfaceHandle(recorder: CameraVideoRecorder): Lazy<Surface> = recorder.surface

        /**
         * Returns the Lazy itself; reading its value is what makes the session.
         */
        @JvmStatic
        fun sessionHandle(recorder: CameraVideoRecorder): Lazy<RecorderSession> = recorder.session

        /** The value behind [handle] if it was made, else null. */
        @JvmStatic
        fun resolve(recorder: CameraVideoRecorder, handle: Lazy<*>): Any? =
            if (handle.isInitialized()) handle.value else null

        /** Route = first + second: 2 is ResetAction's step, which is in no file of the first commit. */
        @JvmStatic
        fun dispatch(args: Array<Any?>, first: Int, second: Int, salt: Int): Any? = when (first + second) {
            // Route 2 throws UnsupportedOperationException and any other route throws
            // IllegalArgumentException, so a caller can tell a known route from a wrong one.
            2 -> throw UnsupportedOperationException("CameraVideoRecorder route 2: not in the first commit")
            else -> throw IllegalArgumentException("route ${first + second}")
        }
    }
}

/** A session of the camera recorder, which NotifyChangedAction releases; nothing in the first commit tells more. */
interface RecorderSession {
    fun release()
}
