/*
 * Wraps a receiver as a one-argument function that hands each RecorderEvent to the receiver's
 * RecorderEvents.Listener.onEvent. The superclass constructor takes its name and signature strings
 * from decryptString, which writes its result into a one-element array; both calls pass an empty
 * encoded string and take their offsets from the key through TextUtils. decryptString runs
 * CipherState.prepare, then for each char after the first four it calls two methods loaded through
 * MethodCache: one computes the new char and the other steps the state. The companion counters are
 * shared by all instances and updated on every call.
 */
package com.zenmebex.internal

import android.graphics.Color
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.ViewConfiguration

import java.lang.reflect.Method

import kotlin.jvm.internal.FunctionReferenceImpl

import app.security.StringDecryptor

// Bound callable reference to RecorderEvents.Listener; its name and signature are decrypted on construction.
internal class MediaSetReference private constructor(
    receiver: Any?,
    key: String
) : FunctionReferenceImpl(
    1,
    receiver,
    RecorderEvents.Listener::class.java,
    (arrayOfNulls<Any>(1).also { decryptString("", TextUtils.indexOf(key, key, 0, 0), it) }[0] as java.lang.String).intern(),
    (arrayOfNulls<Any>(1).also { decryptString("", TextUtils.getOffsetBefore(key, 0), it) }[0] as java.lang.String).intern(),
    0
), Function1<RecorderEvent, Any?> {

    // Gets the key from StringDecryptor, so callers pass only the receiver; the key is used only
    // to derive the offsets given to decryptString.
    constructor(receiver: Any?) : this(receiver, StringDecryptor.decrypt(""))

    // Delivers the event and updates sequenceIndex before and after; the function's result is
    // Unit.
    override fun invoke(p1: RecorderEvent) {
        // The % 128 keeps the counter in 0..127 for a non-negative phase; with phase 0 it becomes
        // 111 here and 7 after delivery.
        sequenceIndex = (phase + 111) % 128
        deliver(p1)
        sequenceIndex = (phase + 7) % 128
    }

    // A receiver that is not a RecorderEvents.Listener throws ClassCastException at this cast.
    private fun deliver(event: RecorderEvent) {
        sequenceIndex = (phase + 29) % 128
        (receiver as RecorderEvents.Listener).onEvent(event)
        sequenceIndex = (phase + 21) % 128
    }

    companion object {
        /**
         * Starts as a non-null empty array, so decodeChars skips its null branch.
         */
        private var cipherBytes: ByteArray? = byteArrayOf()
        private const val cipherSeed = 239
        /**
         * Both counters are rewritten only by decryptString, and % 128 keeps them in 0..127.
         */
        private var stateA = 0
        private var stateB = 1

        /**
         * Base value for every sequenceIndex update.
         */
        private var phase = 0
        private var sequenceIndex = 1
        /**
         * Passed directly as the seed argument of the char method and, XORed with a constant, to
         * CipherState.prepare.
         */
        private var seedValue = 1602588393109412154L

        /**
         * Fills a byte array of length 1 - 2*count, so count must be 0 or negative. The first byte
         * is 72 + 2*start, and each later byte is the previous value minus the next cipherBytes
         * entry, read from offset*4+3 onward. The bytes are then widened to chars. With count 0
         * the single byte is written and the loop returns before reading the table.
         */
        private fun decodeChars(start: Int, count: Int, offset: Short): String {
            val doubled = count * 2
            val table = cipherBytes
            var value = start * 2 + 72
            var tableIndex = offset * 4 + 3
            val result = ByteArray(1 - doubled)
            val last = 0 - doubled
            var index = 0
            // A null table lowers value once by tableIndex and advances tableIndex.
            if (table == null) {
                value += -tableIndex
                tableIndex++
            }
            while (true) {
                result[index] = value.toByte()
                val next = index + 1
                // The loop returns after writing index last, so it reads the table once between
                // each pair of bytes, one fewer time than the array size.
                if (index == last) {
                    // Same as java.lang.String(bytes, 0): each byte becomes one char
                    return String(CharArray(result.size) { (result[it].toInt() and 0xFF).toChar() })
                }
                // Table entries are signed bytes, so this subtraction can move value up or down.
                value += -table!![tableIndex]
                tableIndex++
                index = next
            }
        }

        // Decrypts with the CipherState key stream; each char transform and step is resolved reflectively.
        private fun decryptString(encoded: String?, offset: Int, outputArray: Array<Any?>) {
            val chars: CharArray?
            if (encoded != null) {
                // stateB changes only for non-null input; with stateA at 0 it becomes 55.
                stateB = (stateA + 55) % 128
                chars = encoded.toCharArray()
            } else {
                chars = null
            }
            val state = CipherState()
            // prepare returns a CharArray whose first four chars act as a repeating key; output
            // begins at index 4.
            val result = CipherState.prepare(
                seedValue xor 0xa63ad900de98edcL,
                chars,
                offset
            )
            // The loop itself never advances state.index. It ends only when the reflective step
            // call moves state.index to result.size or beyond.
            state.index = 4
            while (true) {
                val index = state.index
                if (index >= result.size) {
                    break
                }
                stateA = (stateB + 73) % 128
                val position = index - 4
                // The zero-based output position is stored on state before either reflective call.
                state.position = position
                // Each char is XORed with one of the four key chars; for example, index 6 is XORed
                // with result[2].
                val mixed = (result[index].code xor result[index % 4].code).toLong()
                val positionLong = position.toLong()
                val seed = seedValue

                val charValue: Char
                try {
                    val args = arrayOf<Any?>(mixed, positionLong, seed)
                    // When lookup returns null, load builds the Method from the values computed
                    // below; those device readings feed only the load arguments.
                    var method = MethodCache.lookup(-8072038)
                    if (method == null) {
                        val minVolume = AudioTrack.getMinVolume()
                        // The sign of the minimum volume is encoded as char 1, 0 or 0xFFFF.
                        val flag = (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1).toChar()
                        val first = Color.alpha(0) + 40
                        val elapsedRealtime = SystemClock.elapsedRealtime()
                        // Once the clock is positive, second is 119.
                        val second = 120 - (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1)
                        val name = StringDecryptor.decrypt("")
                        val longType = Long::class.javaPrimitiveType!!
                        method = MethodCache.load(
                            flag,
                            first,
                            second,
                            1092381155,
                            false,
                            name,
                            arrayOf<Class<*>>(longType, longType, longType)
                        )
                    }
                    // The method is invoked statically with three longs, and its Char result
                    // replaces result[index].
                    charValue = (method as Method).invoke(null, *args) as Char
                } catch (e: Throwable) {
                    // Reflection wraps thrown exceptions in InvocationTargetException, so
                    // rethrowing the cause surfaces the method's own exception, or the original
                    // when there is no cause.
                    throw e.cause ?: e
                }
                result[index] = charValue

                try {
                    // The step method receives state as both arguments, and its return value is
                    // ignored.
                    val args = arrayOf<Any?>(state, state)
                    var method = MethodCache.lookup(-793192892)
                    if (method == null) {
                        val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                        val flag = (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1).toChar()
                        // For any pid below 4194304 the shift gives 0, so first is 39.
                        val first = 39 - (Process.myPid() shr 22)
                        // Touch slops under 256 shift to 0, so second is 2514.
                        val second = (ViewConfiguration.getTouchSlop() shr 8) + 2514
                        val zero: Byte = 0
                        method = MethodCache.load(
                            flag,
                            first,
                            second,
                            1847618365,
                            false,
                            decodeChars(zero.toInt(), zero.toInt(), zero.toShort()),
                            arrayOf<Class<*>>(Any::class.java, Any::class.java)
                        )
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                stateA = (stateB + 63) % 128
            }
            // Drops the four-char key prefix. A four-char result yields an empty string, and a
            // shorter one makes the String constructor throw.
            outputArray[0] = String(result, 4, result.size - 4)
        }

    }
}
