/*
 * Links a camera capture session to the listeners around it. It keeps a status listener, a camera
 * listener, a configuration and the repeating capture request, and its session field is set once a
 * session is configured. Callers reach the private parts through the companion's dispatch, picking
 * an action by route number: read the status listener, store a session, or start the repeating
 * request on a session. onError always throws, with the camera error as its cause.
 */
package com.zenmebex.internal

import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureRequest
import com.zenmebex.liveness.sdk.exceptions.LivenessException

/**
 * The SDK's camera controller as its session callback reaches it (written from CameraSessionCallback's calls; the
 * controller that opens the camera and builds the session is in no file of the first commit, and nothing creates
 * one): the status listener it logs to, the capture session it keeps once configured, the repeating request it starts
 * on that session, and the camera listener it tells that the camera, with its configuration, is ready.
 */
class CameraController(
    private val statusListener: StatusListener,
    private val cameraListener: CameraListener,
    private val cameraState: CameraConfiguration,
    private val repeatingRequest: CaptureRequest,
) {
    /** The capture session, once configured. */
    var session: CameraCaptureSession? = null
        /**
         * Only dispatch route 4 writes it, so it stays null until then.
         */
        private set

    /**
     * Both getters return the objects passed to the constructor, which never change.
     */
    fun getCameraListener(): CameraListener = cameraListener

    fun getCameraState(): CameraConfiguration = cameraState

    /** What the controller does with a camera error is in no file of the first commit. */
    fun onError(error: LivenessException): Unit =
        throw UnsupportedOperationException("CameraController.onError: not in the first commit", error)

    /** Told when the camera is ready, with its configuration (CameraSettingsResolver). */
    interface CameraListener {
        // Called with the configuration the controller was built with.
        fun onCameraReady(state: CameraConfiguration)
    }

    /**
     * Every route takes the controller as args[0], and the route is first + second; salt is not
     * read.
     */
    companion object {
        /**
         * Route = first + second: 5 gives the controller's status listener (args: controller); 4 keeps the configured
         * session (args: controller, session); 1 starts the repeating request on the session (args: controller,
         * session, and a Boolean that the mask 2 leaves at its default, which is in no file: it is not read).
         */
        @JvmStatic
        fun dispatch(args: Array<Any?>, first: Int, second: Int, salt: Int): Any? {
            // If args[0] is not a CameraController, this throws ClassCastException before any
            // route is chosen.
            val controller = args[0] as CameraController
            // For example, first 1 with second 3 gives 4 and stores the session, just as 0 with 4
            // would.
            return when (first + second) {
                5 -> controller.statusListener
                4 -> {
                    // The cast is to a non-null type, so a null args[1] throws instead of clearing
                    // the session.
                    controller.session = args[1] as CameraCaptureSession
                    null
                }
                // Runs on the session passed in args[1], not the stored one, with no capture
                // callback and no handler. setRepeatingRequest returns the sequence id, and that
                // id is what dispatch returns.
                1 -> (args[1] as CameraCaptureSession).setRepeatingRequest(controller.repeatingRequest, null, null)
                else -> throw IllegalArgumentException("route ${first + second}")
            }
        }
    }
}
