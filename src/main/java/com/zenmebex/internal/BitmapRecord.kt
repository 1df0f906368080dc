/*
 * Holds an id and a MediaSet, exposes both plus the media's bitmap, and defines equality, hashing
 * and a text form over them. The accessors and Object overrides also step two counters, cursor and
 * tick, that live in the companion and are shared by all instances, each kept in 0..127 by % 128.
 * Three members throw depending on the parity of a counter sum, so their outcome depends on
 * earlier calls on any instance. toString builds its text from pieces produced by decodeChars,
 * which maps characters through helper methods obtained by id from MethodRegistry and named with
 * transformText.
 */
package com.zenmebex.internal

import android.graphics.Bitmap
import android.graphics.Color
import android.media.AudioTrack
import android.os.Process
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import app.media.MediaSet
import app.security.StringDecryptor
import java.lang.reflect.Method

class BitmapRecord(private val id: Long, private val media: MediaSet) {

    val analysisId: Long
        get() {
            val value = id
            // tick becomes (cursor + 77) % 128 and the getter throws ArithmeticException when the
            // unreduced sum is even; with cursor 0 the sum is 77, odd, so id is returned.
            val step = cursor + 77
            tick = step % 128
            if (step % 2 == 0) {
                throw ArithmeticException("/ by zero")
            }
            return value
        }

    val mediaSet: MediaSet
        get() {
            val current = tick
            val value = media
            // Reading mediaSet moves cursor to (tick + 7) % 128; for example tick 125 gives 132,
            // so cursor becomes 4.
            cursor = (current + 7) % 128
            return value
        }

    /** @return the bitmap of the media */
    fun getBitmap(): Bitmap {
        // tick is advanced before the bitmap is built and cursor after it; the
        // NullPointerException depends only on the parity of tick + 67, never on the bitmap
        // itself.
        tick = (cursor + 115) % 128
        val bitmap = media.toBitmap()
        val step = tick + 67
        cursor = step % 128
        if (step % 2 != 0) {
            throw NullPointerException()
        }
        return bitmap
    }

    override fun equals(other: Any?): Boolean {
        // Identical references return true after stepping tick, without comparing fields.
        if (this === other) {
            tick = (cursor + 53) % 128
            return true
        }
        if (other !is BitmapRecord) {
            return false
        }
        // Records with different ids are unequal regardless of their media.
        if (id != other.id) {
            return false
        }
        if (media != other.media) {
            val step = cursor + 41
            tick = step % 128
            return step % 2 == 0
        }
        return true
    }

    override fun hashCode(): Int {
        val step = cursor + 117
        tick = step % 128
        // The parity of cursor + 117 picks the id term; for example cursor 1 gives 118, even, so
        // id.hashCode() % 37 is used, while cursor 0 gives 117 and id.hashCode() * 31.
        val idHash = if (step % 2 == 0) id.hashCode() % 37 else id.hashCode() * 31
        val result = media.hashCode() + idHash
        val next = tick + 51
        cursor = next % 128
        // After cursor is updated from tick + 51, an odd sum throws ArithmeticException instead of
        // returning the hash.
        if (next % 2 != 0) {
            throw ArithmeticException("/ by zero")
        }
        return result
    }

    override fun toString(): String {
        // Rotation, character offset and length for each decoded piece come from platform calls on
        // fixed arguments; decodeChars writes its output into the one-slot result array, which is
        // then cast to String and interned.
        val prefixShift = Gravity.getAbsoluteGravity(0, 0) + 4
        val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
        val prefixOffset = 181 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1)
        val prefixLength = 25 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)
        val prefixResult = arrayOfNulls<Any>(1)
        decodeChars(prefixShift, "", true, prefixOffset, prefixLength, prefixResult)
        val prefix = (prefixResult[0] as String).intern()
        val value = id
        val separatorShift = 3 - ((Process.getThreadPriority(0) + 20) shr 6)
        val separatorOffset = Color.blue(0) + 165
        val scrollFriction = ViewConfiguration.getScrollFriction()
        val separatorLength = 11 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1)
        val separatorResult = arrayOfNulls<Any>(1)
        decodeChars(separatorShift, "", false, separatorOffset, separatorLength, separatorResult)
        // The text is the decoded prefix, the id, the decoded separator and the MediaSet's own
        // string form, in that order.
        val text = prefix + value + (separatorResult[0] as String).intern() + media + ""
        tick = (cursor + 79) % 128
        return text
    }

    companion object {
        /**
         * Bytes read by transformText; initKeys replaces them with an empty array while the
         * companion is initialized.
         */
        private var keyBytes: ByteArray? = null
        private var keySeed = 0
        private var counterA = 0
        private var counterB = 1
        /**
         * counterB is recomputed from counterA inside decodeChars in the same % 128 way as cursor
         * and tick elsewhere.
         */
        private var cursor = 0
        private var tick = 1
        /**
         * Passed as the second argument to the per-character helper in decodeChars.
         */
        private var seedValue = 1463744914

        init {
            initKeys()
        }

        @JvmStatic
        fun initKeys() {
            keyBytes = ByteArray(0)
            keySeed = 104
        }

        /** Builds a short name from [keyBytes], used to look up helper methods. */
        private fun transformText(length: Short, offset: Byte, start: Short): String {
            // The output array has 1 - 4 * length bytes, so length 0 gives a single byte; the loop
            // then returns right after writing start * 4 + 107, before any key byte is read.
            val scaledLength = length * 4
            var value = start * 4 + 107
            val key = keyBytes
            var pos = 4 - offset * 3
            val out = ByteArray(1 - scaledLength)
            val last = 0 - scaledLength
            var index = -1
            if (key == null) {
                var next = pos
                next++
                value = pos + last
                pos = next
            }
            while (true) {
                index++
                out[index] = value.toByte()
                if (index == last) {
                    return String(CharArray(out.size) { (out[it].toInt() and 0xff).toChar() })
                }
                // For longer outputs each further byte adds the next key byte to the running
                // value, starting at index 4 - offset * 3.
                val step = key!![pos]
                pos++
                value += step
            }
        }

        /**
         * Decodes [input] into result[0] with reflectively loaded helpers,
         * then rotates by [shift] and optionally reverses the characters.
         */
        private fun decodeChars(shift: Int, input: String?, reverse: Boolean, charOffset: Int, length: Int, result: Array<Any?>) {
            counterB = (counterA + 97) % 128
            val chars = input?.toCharArray()
            val state = DecodeState()
            // Each slot first holds the offset character and is then overwritten with the helper's
            // result for the same position.
            var out = CharArray(length)
            state.index = 0
            lateinit var error: Throwable
            outer@ while (true) {
                val pos = state.index
                val empty = StringDecryptor.getDecryptedString("")
                // The method only returns from this branch, after every position has been filled;
                // failures leave through the break paths.
                if (pos >= length) {
                    if (shift > 0) {
                        counterB = (counterA + 63) % 128
                        state.second = shift
                        // This is a left rotation by shift, which must not exceed length or
                        // arraycopy throws; for length 5 and shift 2, abcde becomes cdeab.
                        val copy = CharArray(length)
                        System.arraycopy(out, 0, copy, 0, length)
                        val tail = state.second
                        System.arraycopy(copy, 0, out, length - tail, tail)
                        val head = state.second
                        System.arraycopy(copy, head, out, 0, length - head)
                    }
                    if (reverse) {
                        val reversed = CharArray(length)
                        state.index = 0
                        // This loop, like the outer one, ends only when state.index reaches
                        // length, which this method never increments itself, so progress rests on
                        // the helper that receives the state.
                        while (true) {
                            val current = state.index
                            if (current >= length) {
                                out = reversed
                                break
                            }
                            reversed[current] = out[length - current - 1]
                            try {
                                val args = arrayOf<Any?>(state, state)
                                // Helpers are first looked up by numeric id; only on a miss are
                                // they loaded with seeds computed from platform calls and a name
                                // built by transformText.
                                var method: Any? = MethodRegistry.find(-1931793624)
                                if (method == null) {
                                    val seedChar = (1025 - TextUtils.getOffsetAfter(empty, 0)).toChar()
                                    val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                                    val seedA = (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1) + 40
                                    val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                                    val seedB = (if (packedPositionForGroup < 0L) -1 else if (packedPositionForGroup == 0L) 0 else 1) + 3041
                                    val zero: Byte = 0
                                    method = MethodRegistry.load(seedChar, seedA, seedB, 843290193, false,
                                            transformText(zero.toShort(), zero, (zero + 1).toByte().toShort()),
                                            arrayOf<Class<*>>(Any::class.java, Any::class.java))
                                }
                                (method as Method).invoke(null, *args)
                            } catch (e: Throwable) {
                                // Any failure, including a failed cast or reflective call, is kept
                                // and the outer loop is left to rethrow it.
                                error = e
                                break@outer
                            }
                        }
                    }
                    result[0] = String(out)
                    return
                }
                counterB = (counterA + 117) % 128
                // chars must hold at least length characters, otherwise this lookup throws.
                state.value = chars!![pos]
                // The input code is offset by charOffset before the helper sees it; for example
                // charOffset 165 and code 3 pass 168 along with seedValue.
                val shifted = (charOffset + state.value.code).toChar()
                out[pos] = shifted
                val seed = seedValue
                val decoded = try {
                    val args = arrayOf<Any?>(shifted.code, seed)
                    var method: Any? = MethodRegistry.find(-1173746958)
                    if (method == null) {
                        val minVolume = AudioTrack.getMinVolume()
                        val seedChar = ((if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 31981).toChar()
                        val seedA = 42 - View.resolveSizeAndState(0, 0, 0)
                        val seedB = 1335 - TextUtils.indexOf(empty, '0')
                        val zero: Byte = 0
                        val name = transformText(zero.toShort(), zero, zero.toShort())
                        val types = arrayOf<Class<*>>(Int::class.java, Int::class.java)
                        method = MethodRegistry.load(seedChar, seedA, seedB, 76724107, false, name, types)
                    }
                    (method as Method).invoke(null, *args) as Char
                } catch (e: Throwable) {
                    error = e
                    break
                }
                out[pos] = decoded
                // The second helper receives the DecodeState twice and is called after every
                // position, before the loop reads state.index again.
                try {
                    val args = arrayOf<Any?>(state, state)
                    var method: Any? = MethodRegistry.find(-1931793624)
                    if (method == null) {
                        val seedChar = ((ViewConfiguration.getScrollDefaultDelay() shr 16) + 1025).toChar()
                        val seedA = 40 - TextUtils.lastIndexOf(empty, '0')
                        val seedB = 3041 - View.resolveSize(0, 0)
                        val zero: Byte = 0
                        method = MethodRegistry.load(seedChar, seedA, seedB, 843290193, false,
                                transformText(zero.toShort(), zero, (zero + 1).toByte().toShort()),
                                arrayOf<Class<*>>(Any::class.java, Any::class.java))
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    error = e
                    break
                }
            }
            // Method.invoke wraps a helper's exception in InvocationTargetException, so the cause
            // is rethrown when present to surface the original exception.
            throw error.cause ?: error
        }
    }
}
