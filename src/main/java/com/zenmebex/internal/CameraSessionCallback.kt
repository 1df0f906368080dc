/*
 * Reports the outcome of configuring a camera capture session to the owning CameraController. On
 * success it runs two dispatch steps on the controller with the session, stops any repeating
 * request on SDK 24 and below, and then tells the camera listener the camera is ready. On failure
 * it builds a message from two decoded strings around the device id, logs it under a third decoded
 * string, and passes a LivenessException with code 5 to the owner. The companion object produces
 * every text literal at run time through decodeString, which calls helpers looked up reflectively
 * and cached in MethodCache.
 */
package com.zenmebex.internal

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraDevice
import android.os.Build
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.zenmebex.liveness.sdk.exceptions.LivenessException
import java.lang.reflect.Method
import app.security.StringDecryptor

/**
 * Holds the device whose id goes into the failure message, and the controller that receives both
 * the success dispatches and the error.
 */
class CameraSessionCallback(
    private val device: CameraDevice, private val owner: CameraController
) : CameraCaptureSession.StateCallback() {

    companion object {
        // 0x8e6b439580b084a0 as a signed long
        private const val XOR_MASK = -0x7194bc6a7f4f7b60L

        /**
         * Key table read by buildLiteral; initLiteralTable sets it to an empty array before any
         * decoding runs.
         */
        private var keyBytes: ByteArray? = null
        private var keyMask = 0
        /**
         * Short-valued source table that decodeString reads when folderMeta is null.
         */
        private var shorts: ShortArray? = null
        /**
         * stateA, stateB, flagA and counter only move in steps taken modulo 128; the decoded text
         * never depends on them.
         */
        private var stateA = 0
        private var stateB = 1
        private var counter = 0
        private var flagA = 1
        private var intA = 486759787
        private var secretKey = -2135915380
        private var mixVal = 278314302
        /**
         * Byte source table; when it is non-null, decodeString reads characters from it rather
         * than from shorts.
         */
        private var folderMeta: ByteArray? = ByteArray(0)

        init {
            initLiteralTable()
        }

        @JvmStatic
        fun initLiteralTable() {
            // Setting keyBytes to non-null also means buildLiteral skips its null-table length
            // adjustment.
            keyBytes = ByteArray(0)
            keyMask = 254
        }

        // Builds a method name from the key table; used to resolve the reflective helpers
        private fun buildLiteral(
            base: Byte,
            offset: Short,
            count: Byte
        ): String {
            // With count 0 the result is one character; count n gives 2n + 1 characters.
            val length = count * 2
            val bytes = keyBytes
            // The first character's code is the low byte of base * 2 + 66; later ones subtract
            // key-table bytes from the running value.
            var value = base * 2 + 66
            var pos = 3 - offset * 3
            val data = ByteArray(length + 1)
            val index0 = 0
            var index = index0
            // With no key table the starting value is lowered by the length, so for count 0 it
            // stays unchanged.
            if (bytes == null) {
                value += -length
            }
            while (true) {
                pos++
                data[index] = value.toByte()
                if (index == length) {
                    // Each byte becomes the low half of a char
                    return String(CharArray(data.size) { (data[it].toInt() and 0xff).toChar() })
                }
                // The loop stops once data[length] is written, so a count of 0 returns before any
                // key-table byte is read.
                index++
                value += -bytes!![pos]
            }
        }

        // Decodes an obfuscated string into str[0]
        private fun decodeString(
            key: Byte,
            iv: Int,
            tail: Int,
            ctr: Int,
            offset: Short,
            str: Array<Any?>
        ) {
            val literal = StringDecryptor.getDecryptedString("")
            val state = DecodeState()
            val builder = StringBuilder()
            val secret = secretKey
            // The first reflective helper receives ctr and secretKey; its int result is either the
            // character count or -1, which sends the code to the table path below.
            var length: Int = try {
                val args = arrayOf<Any?>(ctr, secret)
                var method = MethodCache.get(-180918044)
                if (method == null) {
                    val c = Drawable.resolveOpacity(0, 0).toChar()
                    val complexToFloat = TypedValue.complexToFloat(0)
                    val i3 = (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) + 41
                    val i4 = ExpandableListView.getPackedPositionChild(0L) + 2474
                    // keyMask 254 AND 0x1b gives 26, the base passed to buildLiteral; every call
                    // here uses offset and count 0, so each method name has one character.
                    val b1 = (keyMask and 0x1b).toByte()
                    val b2 = 0.toByte()
                    val name = buildLiteral(b1, b2.toShort(), b2)
                    method = MethodCache.resolve(
                        c, i3, i4, 1269814685, false, name,
                        arrayOf<Class<*>>(Integer.TYPE, Integer.TYPE)
                    )
                }
                (method as Method).invoke(null, *args) as Int
            } catch (e: Throwable) {
                // Reflection wraps a helper's exception; rethrowing the cause surfaces the
                // helper's own error to the caller.
                throw e.cause ?: e
            }

            // fromTable is 1 only when the helper returned -1; any other value is used directly as
            // the length.
            val fromTable = if (length == -1) 1 else 0
            if (fromTable != 0) {
                var table = folderMeta
                if (table != null) {
                    val size = table.size
                    val decoded = ByteArray(size)
                    // Each folderMeta byte goes through a second helper into a new array, but only
                    // that local copy changes; later reads still use folderMeta.
                    for (i in 0 until size) {
                        val b1 = table[i]
                        val byteValue = try {
                            val args = arrayOf<Any?>(b1.toInt())
                            var method = MethodCache.get(-363763247)
                            if (method == null) {
                                val c = (ViewConfiguration.getTapTimeout() shr 16).toChar()
                                val i5 = ExpandableListView.getPackedPositionForGroup(0).compareTo(0L) + 44
                                val i6 = 2553 - Color.blue(0)
                                val b2 = 0.toByte()
                                method = MethodCache.resolve(
                                    c, i5, i6, 1422513320, false, buildLiteral(b2, b2.toShort(), b2),
                                    arrayOf<Class<*>>(Integer.TYPE)
                                )
                            }
                            (method as Method).invoke(null, *args) as Byte
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        decoded[i] = byteValue
                    }
                    table = decoded
                }
                if (table != null) {
                    val source = folderMeta
                    val mask = intA
                    // The same two-int helper as before, now called with iv and intA, gives the
                    // index of the byte that holds the length.
                    val index = try {
                        val args = arrayOf<Any?>(iv, mask)
                        var method = MethodCache.get(-180918044)
                        if (method == null) {
                            val c = (-1 - ExpandableListView.getPackedPositionChild(0L)).toChar()
                            val i5 = 41 - TextUtils.indexOf(literal, literal, 0, 0)
                            val i6 = ExpandableListView.getPackedPositionForChild(0, 0).compareTo(0L) + 2474
                            val b1 = (keyMask and 0x1b).toByte()
                            val b2 = 0.toByte()
                            method = MethodCache.resolve(
                                c, i5, i6, 1269814685, false, buildLiteral(b1, b2.toShort(), b2),
                                arrayOf<Class<*>>(Integer.TYPE, Integer.TYPE)
                            )
                        }
                        (method as Method).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    // The stored byte is XORed with the mask's low 8 bits and added to secretKey
                    // XORed with the mask's low 32 bits; the sum is cut to a byte, so the length
                    // falls in -128..127.
                    length = ((source!![index].toLong() xor XOR_MASK).toInt().toByte() +
                            (secretKey.toLong() xor XOR_MASK).toInt()).toByte().toInt()
                    stateA = (stateB + 67) % 128
                } else {
                    // Without folderMeta, the length comes from shorts at index iv plus intA XOR
                    // the mask's low 32 bits, and is cut to a short.
                    length = ((shorts!![iv + (intA.toLong() xor XOR_MASK).toInt()].toLong() xor XOR_MASK).toInt().toShort() +
                            (secretKey.toLong() xor XOR_MASK).toInt()).toShort().toInt()
                }
            }

            // A length of zero or less skips decoding and yields an empty string.
            if (length > 0) {
                // start marks the last character of the span; characters are read backwards from
                // here.
                val start = iv + length - 2 + (intA.toLong() xor XOR_MASK).toInt()
                val shift: Int
                if (fromTable != 1) {
                    shift = 0
                } else {
                    stateB = (stateA + 43) % 128
                    shift = 1
                }
                // On the table path the read starts one element later than on the shorts path.
                state.position = start + shift
                val mix = mixVal
                // The third helper gets the shared DecodeState, tail, mixVal and the builder, and
                // is expected to set state.current to the first character.
                val result = try {
                    val args = arrayOf<Any?>(state, tail, mix, builder)
                    var method = MethodCache.get(-253532712)
                    if (method == null) {
                        val c = ExpandableListView.getPackedPositionType(0L).toChar()
                        val i6 = 36 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)
                        val i7 = 3566 - (ViewConfiguration.getJumpTapTimeout() shr 16)
                        val b1 = 1.toByte()
                        val b2 = (b1 - 1).toByte()
                        method = MethodCache.resolve(
                            c, i6, i7, 1316739233, false, buildLiteral(b1, b2.toShort(), b2),
                            arrayOf<Class<*>>(Any::class.java, Integer.TYPE, Integer.TYPE, Any::class.java)
                        )
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                (result as StringBuilder).append(state.current)
                state.previous = state.current

                // This XORed copy only decides whether the loop reads folderMeta or shorts; the
                // loop XORs each element it reads by itself.
                var table = folderMeta
                if (table != null) {
                    val i6 = stateA + 63
                    stateB = i6 % 128
                    val size: Int
                    val decoded: ByteArray
                    if (i6 % 2 == 0) {
                        size = table.size
                        decoded = ByteArray(size)
                    } else {
                        size = table.size
                        decoded = ByteArray(size)
                    }
                    for (i in 0 until size) {
                        decoded[i] = (table[i].toLong() xor XOR_MASK).toInt().toByte()
                    }
                    table = decoded
                }

                var step: Int
                val useTable: Int
                if (table != null) {
                    stateB = (stateA + 75) % 128
                    step = 1
                    useTable = 1
                } else {
                    step = 1
                    useTable = 0
                }
                // Indices 1 to length - 1 add length - 1 characters, so length 5 yields five in
                // all, counting the first.
                while (true) {
                    state.index = step
                    if (state.index >= length) {
                        break
                    }
                    if (useTable != 0) {
                        // Each character's code is the previous code plus ((masked element +
                        // offset), cut to a byte, XOR key); the position decreases after every
                        // read.
                        val b1 = (folderMeta!![state.position--].toLong() xor XOR_MASK).toInt().toByte()
                        state.current = (state.previous.code + ((b1 + offset).toByte().toInt() xor key.toInt())).toChar()
                    } else {
                        val s2 = (shorts!![state.position--].toLong() xor XOR_MASK).toInt().toShort()
                        state.current = (state.previous.code + ((s2 + offset).toShort().toInt() xor key.toInt())).toChar()
                    }
                    builder.append(state.current)
                    state.previous = state.current
                    step = state.index + 1
                }
            }
            // The result goes back through a one-element array because the function returns
            // nothing.
            str[0] = builder.toString()
        }
    }


    /**
     * Called when the session can't be configured; it reports the failure to the owner instead of
     * throwing it on.
     */
    override fun onConfigureFailed(session: CameraCaptureSession) {
        val literal = StringDecryptor.getDecryptedString("")
        val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
        val b = (globalActionKeyTimeout.compareTo(0L) - 1).toByte()
        val i = KeyEvent.normalizeMetaState(0) + 1649157685
        val i1 = 1876543141 - View.resolveSize(0, 0)
        val i2 = -45 - (ViewConfiguration.getTouchSlop() shr 8)
        val s1 = TextUtils.getOffsetBefore(literal, 0).toShort()
        val prefixOut = arrayOfNulls<Any>(1)
        // Each decodeString call gets its five arguments from platform calls on constant inputs,
        // so the same call site always decodes the same text.
        decodeString(b, i, i1, i2, s1, prefixOut)
        val prefix = (prefixOut[0] as String).intern()

        val id = device.id
        val b1 = (ViewConfiguration.getScrollBarFadeDuration() shr 16).toByte()
        val globalActionKeyTimeout1 = ViewConfiguration.getGlobalActionKeyTimeout()
        val i3 = 1649157693 - globalActionKeyTimeout1.compareTo(0L)
        val i4 = 1876543106 - View.resolveSize(0, 0)
        val i5 = Color.rgb(0, 0, 0) + 16777171
        val s3 = (-1 - KeyEvent.getModifierMetaStateMask().toByte()).toShort()
        val suffixOut = arrayOfNulls<Any>(1)
        decodeString(b1, i3, i4, i5, s3, suffixOut)
        // The message is the first decoded text, then the device id, then the second decoded text.
        val message = prefix + id + (suffixOut[0] as String).intern()

        // This dispatch with only the owner returns the StatusListener that receives the log
        // entry.
        val listener = CameraController.dispatch(
            arrayOf<Any?>(owner), -678135093, 678135098, System.currentTimeMillis().toInt()
        ) as StatusListener
        val b2 = Color.blue(0).toByte()
        val i6 = ExpandableListView.getPackedPositionForChild(0, 0).compareTo(0L) + 1649157722
        val i7 = TextUtils.lastIndexOf(literal, '0', 0, 0) + 1876543154
        val i8 = -45 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)
        val s5 = (ViewConfiguration.getKeyRepeatDelay() shr 16).toShort()
        val keyOut = arrayOfNulls<Any>(1)
        decodeString(b2, i6, i7, i8, s5, keyOut)
        // The third decoded text is the log tag, and the message is logged before the error is
        // raised.
        listener.log((keyOut[0] as String).intern(), message)

        // The owner gets the same message wrapped in a LivenessException with code 5.
        owner.onError(LivenessException(5, message))
        val i9 = counter + 77
        flagA = i9 % 128
        if (i9 % 2 == 0) {
            throw NullPointerException()
        }
    }


    /**
     * Called once the session is configured; the order of the steps below decides when the
     * listener hears the camera is ready.
     */
    override fun onConfigured(session: CameraCaptureSession) {
        flagA = (counter + 27) % 128

        // The first dispatch gives the controller the new session before anything else happens to
        // it.
        CameraController.dispatch(
            arrayOf<Any?>(owner, session), 658338958, -658338954, System.currentTimeMillis().toInt()
        )

        // On SDK 24 and below any repeating request on the session is stopped before the second
        // dispatch runs.
        if (Build.VERSION.SDK_INT <= 24) {
            flagA = (counter + 93) % 128
            session.stopRepeating()
        }

        // The second dispatch passes the session again with false, 2 and null, and it runs before
        // the ready callback.
        CameraController.dispatch(
            arrayOf<Any?>(owner, session, false, 2, null), 2084243053, -2084243052, 2
        )
        // The ready callback comes last and carries the controller's current camera state.
        owner.getCameraListener().onCameraReady(owner.getCameraState())
    }
}
