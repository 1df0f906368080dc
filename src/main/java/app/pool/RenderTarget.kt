/*
 * Wraps one untyped value whose expected shape depends on which method is called, and serves it
 * both as an item source and as a listener. getItems, isEmpty and the kind-4 toString read the
 * value as a list, while isViewReady reads it as a B0_2 operation. The caller must match calls to
 * what the value holds, because a mismatched cast throws ClassCastException. Subclasses supply
 * creation, parsing, validation, output and release. The frame and surface hooks here throw
 * UnsupportedOperationException unless a subclass overrides them.
 */
package app.pool

import android.graphics.Bitmap
import android.view.Surface
import androidx.fragment.app.B0_2
import androidx.fragment.app.C0_2
import androidx.fragment.app.D0_2
import app.events.Listener
import app.frames.FrameInfo
import app.keyframe.KeyframeWrapper
import app.security.StringDecryptor
import app.timing.TimestampSource
import com.google.crypto.tink.shaded.protobuf.U_2
import com.google.crypto.tink.shaded.protobuf.b_2
import com.google.crypto.tink.shaded.protobuf.s_2
import java.security.GeneralSecurityException
import java.util.Arrays
import java.util.Collections

/**
 * kind only changes toString: 4 prints the value as a list, and any other kind falls back to
 * Object's form.
 */
abstract class RenderTarget(@JvmField val value: Any?, @JvmField val kind: Int) : ItemSource, Listener {

    /**
     * Builds an operation-backed instance with kind 2, which is the shape isViewReady casts to.
     */
    constructor(operation: B0_2) : this(operation, 2)

    /**
     * The cast is nullable, so a null value gives null here, while isEmpty's non-null cast throws
     * on it.
     */
    override fun getItems(): List<*>? = value as List<*>?

    abstract fun create(template: b_2): b_2

    /**
     * True for an empty list, or for a one-element list whose only KeyframeWrapper reports
     * isStatic; two static keyframes still count as non-empty.
     */
    override fun isEmpty(): Boolean {
        val items = value as List<*>
        return items.isEmpty() || items.size == 1 && (items[0] as KeyframeWrapper).isStatic()
    }

    open fun getSurface(): Surface {
        throw UnsupportedOperationException()
    }

    abstract fun getType(): Int

    /**
     * Compares the current state of the operation's view with the operation's target state.
     */
    open fun isViewReady(): Boolean {
        val operation = value as B0_2
        val view = operation.c.r0
        // A missing view is treated as having no state at all.
        val viewState: D0_2? = if (view != null) {
            C0_2.a(view)
        } else {
            null
        }
        val finalState = operation.a
        if (viewState !== finalState) {
            val visible = D0_2.c
            // Not ready only when the two states differ and one of them is D0_2.c; for example,
            // null against D0_2.c returns false, but null against any other state returns true.
            if (viewState === visible || finalState === visible) {
                return false
            }
        }
        return true
    }

    /**
     * Subclasses without headers inherit this immutable empty map.
     */
    open fun getHeaders(): Map<*, *> = Collections.emptyMap<Any, Any>()

    @Throws(U_2::class)
    abstract fun parse(bytes: s_2): b_2

    open fun drawFrame(bitmap: Bitmap, frameInfo: FrameInfo, timestamps: TimestampSource) {
        throw UnsupportedOperationException()
    }

    open fun queueTexture(textureId: Int, timestamp: Long) {
        throw UnsupportedOperationException()
    }

    open fun registerFrame(frameInfo: FrameInfo) {
        throw UnsupportedOperationException()
    }

    abstract fun signalEndOfInput()

    /**
     * Unlike the other frame hooks, this one defaults to doing nothing, so callers may invoke it
     * on any subclass.
     */
    open fun prepareFrame(frameInfo: FrameInfo) {}

    open fun setFrameListener(listener: FrameListener) {
        throw UnsupportedOperationException()
    }

    abstract fun setOutput(output: FrameOutput)

    abstract fun release()

    @Throws(GeneralSecurityException::class)
    abstract fun validate(message: b_2)

    override fun toString(): String {
        when (kind) {
            // A list-backed instance prints its items.
            4 -> {
                val builder = StringBuilder()
                val items = value as List<*>
                // An empty list produces an empty string rather than the prefix and brackets.
                if (!items.isEmpty()) {
                    builder.append(StringDecryptor.getDecryptedString(""))
                    builder.append(Arrays.toString(items.toTypedArray()))
                }
                return builder.toString()
            }
            else -> return super.toString()
        }
    }
}
