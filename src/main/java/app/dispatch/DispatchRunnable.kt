/*
 * Holds a deferred call that run() delivers to one of eight unrelated receivers, chosen by kind
 * and built from a target, an int tag and an argument. run() casts target and argument to the
 * types its branch expects, so a kind that does not match the stored objects fails with a cast
 * exception when run() executes, not when the object is built. Kinds 4 and 5 pass tag to
 * ActivityResultRegistry as the request code. Kind 6 and the default branch forward camera
 * callbacks with tag as the sequence id or error code.
 */
package app.dispatch

import app.security.StringDecryptor
import android.content.Intent
import android.content.IntentSender
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraDevice
import android.util.Pair
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract.SynchronousResult
import B.G0_2
import H0.p_2
import com.zenmebex.internal.component16
import com.zenmebex.internal.login
import java.io.Serializable
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Runs one of several posted callbacks, selected by [kind].
 */
class DispatchRunnable : Runnable {

    /**
     * Selects the branch that run() takes; any value other than 0 to 6 falls to the camera-device
     * error branch.
     */
    val kind: Int
    val target: Any?
    val tag: Int
    /**
     * Its expected type depends on kind, for example a Pair for kind 1 and a SynchronousResult for
     * kind 4.
     */
    val argument: Any?

    constructor(target: Any?, tag: Int, argument: Any?, kind: Int) {
        this.kind = kind
        this.target = target
        this.tag = tag
        this.argument = argument
    }

    /**
     * Both constructors store the same four fields; they differ only in whether tag or argument
     * comes second in the parameter list.
     */
    constructor(target: Any?, argument: Any?, tag: Int, kind: Int) {
        this.kind = kind
        this.target = target
        this.argument = argument
        this.tag = tag
    }

    override fun run() {
        when (kind) {
            0 -> {
                val listeners = target as CopyOnWriteArraySet<p_2>
                // Iterating a CopyOnWriteArraySet walks a snapshot, so listeners added or removed
                // during this loop do not change the current pass.
                for (callback in listeners) {
                    if (!callback.d) {
                        // A tag of -1 skips only the b.a call; c is still set and argument is
                        // still invoked with a.
                        if (tag != -1) {
                            callback.b.a(tag)
                        }
                        callback.c = true
                        (argument as H0.n_2).invoke(callback.a)
                    }
                }
            }

            1 -> {
                val consumer = ((target as A2.j_2).c as G0_2).i as N0.e_2
                val pair = argument as Pair<*, *>
                // Both halves of the pair are cast to nullable types, so a Pair holding nulls is
                // passed on as nulls.
                consumer.o(pair.first as Int?, pair.second as Q0.C_2?, tag)
            }

            2 -> {
                val error = target as O0.m_2
                val result = error.b
                (argument as O0.n_2).o(error.a, result, tag)
            }

            3 -> {
                component16.m(argument as component16?, target as login?, tag)
            }

            4 -> {
                // The result value must be Serializable or null before it is dispatched under the
                // request code tag.
                val pass = (argument as SynchronousResult<*>).value as Serializable?
                // The registry hands the result to the callback registered for the request code,
                // or keeps it pending while none is.
                (target as ActivityResultRegistry).dispatchResult(tag, pass)
            }

            5 -> {
                // Reports a failed IntentSender launch by sending an Intent that carries the
                // exception as an extra, with result code 0 (Activity.RESULT_CANCELED).
                val intent = Intent()
                    .setAction(StringDecryptor.getDecryptedString(""))
                    .putExtra(
                        StringDecryptor.getDecryptedString(""),
                        argument as IntentSender.SendIntentException?
                    )
                (target as ActivityResultRegistry).dispatchResult(tag, 0, intent)
            }

            6 -> {
                val callback = (target as v.f_2).c as CameraCaptureSession.CaptureCallback
                // tag is the capture sequence id handed to onCaptureSequenceAborted.
                callback.onCaptureSequenceAborted(argument as CameraCaptureSession, tag)
            }

            else -> {
                (target as w.o_2).a.onError(argument as CameraDevice, tag)
            }
        }
    }
}
