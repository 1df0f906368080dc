/*
 * Holds a string whose equality and hash follow that string, and builds a display form by decoding
 * a prefix through reflectively looked-up methods. All instances share companion counters, and
 * each method updates them. Every method checks a counter sum's parity, and one parity leads to a
 * NullPointerException instead of the normal result. toString walks an encoded char array, turning
 * each char into a long through one reflective call and a fixed-key mix. It then advances a shared
 * status object through a second call before assembling the result. decodeString supplies the
 * method names for those lookups from a byte table that is set in the companion's init block.
 */
package app.reflect2

import android.graphics.Color
import android.media.AudioTrack
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import app.security.StringDecryptor
import app.callbacks.Strings
import com.zenmebex.internal.AnalysisRequestAnalysisStatus
import com.zenmebex.internal.getIndex
import java.lang.reflect.Method

/**
 * The wrapped string is the only per-instance state; everything else lives in the companion.
 */
class ObfuscatedStringBuilder(@JvmField val value: String) : AbstractHolder(0) {

    fun getValue(): String {
        // Only nextCounter is written here, so repeated calls see the same counter; with counter 0
        // the sum is 101, which is odd, so the value is returned.
        val step = counter + 101
        nextCounter = step % 128
        if (step % 2 == 0) {
            throw NullPointerException()
        }
        return value
    }

    override fun equals(other: Any?): Boolean {
        // For example, counter 0 gives step 57; the identical-reference path then sets counter to
        // (57 + 81) % 128 = 10.
        var step = (counter + 57) % 128
        nextCounter = step
        if (this === other) {
            step += 81
            counter = step % 128
            return true
        }
        if (other !is ObfuscatedStringBuilder) return false
        // Unequal strings make the result depend on nextCounter's parity: with nextCounter 57 the
        // sum is 62, which is even, so the method returns false.
        if (value != other.value) {
            val next = nextCounter + 5
            counter = next % 128
            return next % 2 != 0
        }
        return true
    }

    override fun hashCode(): Int {
        // With counter 10 the sum is 79, which is odd, so the string's own hash is returned.
        val step = counter + 69
        nextCounter = step % 128
        val parity = step % 2
        val text = value
        if (parity == 0) {
            text.hashCode()
            throw NullPointerException()
        }
        return text.hashCode()
    }

    override fun toString(): String {
        val builder = StringBuilder()
        val marker = StringDecryptor.getDecryptedString("")
        // seed is stored as status.code, which is handed to every reflective call below.
        val seed = TextUtils.lastIndexOf(marker, '0', 0, 0) + 32142
        val entry = loopCounter + 121
        nextLoopCounter = entry % 128
        if (entry % 2 == 0) {
            throw NullPointerException()
        }
        val encoded = "".toCharArray()
        val status = AnalysisRequestAnalysisStatus()
        status.code = seed
        val length = encoded.size
        val decodedValues = LongArray(length)
        // Neither loop increments the position itself; it is read back from status.count, so each
        // step advances only through the two-argument status call.
        status.count = 0
        // Any failure from a reflective call is kept here, and the loop then leaves through the
        // decode label.
        lateinit var error: Throwable
        // Decodes the prefix one char at a time through reflective calls.
        decode@ while (true) {
            val position = status.count
            if (position >= encoded.size) {
                // Entered once every input char has been mixed, this second pass resets
                // status.count and converts the stored longs to chars.
                val decoded = CharArray(length)
                status.count = 0
                while (true) {
                    val outPosition = status.count
                    if (outPosition >= encoded.size) {
                        // The decoded prefix is interned and appended, then passed to
                        // Strings.finish together with the wrapped value and a closing
                        // parenthesis.
                        val result = Strings.finish(
                            builder.append(String(decoded).intern()), value,
                            ")"
                        )
                        val exit = counter + 29
                        nextCounter = exit % 128
                        if (exit % 2 == 0) {
                            throw NullPointerException()
                        }
                        return result
                    }
                    // Only the low 16 bits of each stored long survive the conversion to Char.
                    decoded[outPosition] = decodedValues[outPosition].toInt().toChar()
                    try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = status
                        args[0] = status
                        // A null lookup by id falls through to the full seven-argument form, which
                        // takes a name from decodeString and the parameter types; the lookup
                        // inputs come from platform calls on fixed arguments.
                        var method: Any? = getIndex.AnalysisRequest(1789918835)
                        if (method == null) {
                            val lookupChar = (TextUtils.getTrimmedLength(marker) + 7519).toChar()
                            val lookupCount = ((android.os.Process.getThreadPriority(0) + 20) shr 6) + 43
                            val lookupBase = 2191 - KeyEvent.getModifierMetaStateMask().toByte()
                            val zero: Byte = 0
                            val one = (zero + 1).toByte()
                            method = getIndex.AnalysisRequest(
                                lookupChar, lookupCount, lookupBase, -734575862, false,
                                decodeString(zero.toInt(), one.toShort(), (one - 1).toByte().toInt()),
                                arrayOf<Class<*>>(Any::class.java, Any::class.java)
                            )
                        }
                        (method as Method).invoke(null, *args)
                    } catch (t: Throwable) {
                        error = t
                        break@decode
                    }
                }
            }
            // The parity of nextLoopCounter + 123 picks which of two equivalent-shaped branches
            // mixes the current char, and loopCounter is updated on every pass.
            val step = nextLoopCounter + 123
            loopCounter = step % 128
            val parity = step % 2
            val key = CIPHER_KEY
            if (parity != 0) {
                val ch = encoded[position]
                val mixed: Long = try {
                    val args = arrayOfNulls<Any>(3)
                    args[2] = status
                    args[1] = status
                    args[0] = ch.code
                    // This lookup takes the char code and status twice and must return a Long; any
                    // other return type fails the cast and is caught as an error.
                    var method: Any? = getIndex.AnalysisRequest(148762173)
                    if (method == null) {
                        val lookupChar = ExpandableListView.getPackedPositionType(0L).toChar()
                        val scrollFriction = ViewConfiguration.getScrollFriction()
                        val lookupCount =
                            45 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1)
                        val lookupBase = 2958 - Color.green(0)
                        val zero: Byte = 0
                        val same: Byte = zero
                        method = getIndex.AnalysisRequest(
                            lookupChar, lookupCount, lookupBase, -1236970684, false,
                            decodeString(zero.toInt(), same.toShort(), same.toInt()),
                            arrayOf<Class<*>>(Integer.TYPE, Any::class.java, Any::class.java)
                        )
                    }
                    (method as Method).invoke(null, *args) as Long
                } catch (t: Throwable) {
                    error = t
                    break@decode
                }
                // The odd-parity branch subtracts CIPHER_KEY masked with the fixed constant from
                // the reflected result.
                decodedValues[position] = mixed - (key and 0x53731348bbf2de4bL)
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = status
                    args[0] = status
                    var method: Any? = getIndex.AnalysisRequest(1789918835)
                    if (method == null) {
                        val lookupChar = (7518 - TextUtils.indexOf(marker, '0')).toChar()
                        val lookupCount = View.resolveSize(0, 0) + 43
                        val lookupBase = (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 2192
                        val zero: Byte = 0
                        val one = (zero + 1).toByte()
                        method = getIndex.AnalysisRequest(
                            lookupChar, lookupCount, lookupBase, -734575862, false,
                            decodeString(zero.toInt(), one.toShort(), (one - 1).toByte().toInt()),
                            arrayOf<Class<*>>(Any::class.java, Any::class.java)
                        )
                    }
                    (method as Method).invoke(null, *args)
                    // Control returns to the loop head only after the advancing call succeeds; a
                    // failure drops through to the final break.
                    continue@decode
                } catch (t: Throwable) {
                    error = t
                }
            } else {
                val ch = encoded[position]
                val mixed: Long = try {
                    val args = arrayOfNulls<Any>(3)
                    args[2] = status
                    args[1] = status
                    args[0] = ch.code
                    var method: Any? = getIndex.AnalysisRequest(148762173)
                    if (method == null) {
                        val lookupChar = (ViewConfiguration.getTouchSlop() shr 8).toChar()
                        val lookupCount = 44 - TextUtils.indexOf(marker, marker, 0)
                        val maxVolume = AudioTrack.getMaxVolume()
                        val lookupBase =
                            (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 2957
                        val zero: Byte = 0
                        val same: Byte = zero
                        method = getIndex.AnalysisRequest(
                            lookupChar, lookupCount, lookupBase, -1236970684, false,
                            decodeString(zero.toInt(), same.toShort(), same.toInt()),
                            arrayOf<Class<*>>(Integer.TYPE, Any::class.java, Any::class.java)
                        )
                    }
                    (method as Method).invoke(null, *args) as Long
                } catch (t: Throwable) {
                    error = t
                    break@decode
                }
                // The even-parity branch instead XORs the reflected result with CIPHER_KEY
                // combined by XOR with the same constant, so the two branches can store different
                // values for the same char.
                decodedValues[position] = mixed xor (key xor 0x53731348bbf2de4bL)
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = status
                    args[0] = status
                    var method: Any? = getIndex.AnalysisRequest(1789918835)
                    if (method == null) {
                        val complexToFloat = TypedValue.complexToFloat(0)
                        val lookupChar =
                            ((if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) + 7519).toChar()
                        val lookupCount = 43 - View.MeasureSpec.makeMeasureSpec(0, 0)
                        val scrollFriction = ViewConfiguration.getScrollFriction()
                        val lookupBase =
                            2193 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1)
                        val zero: Byte = 0
                        val one = (zero + 1).toByte()
                        method = getIndex.AnalysisRequest(
                            lookupChar, lookupCount, lookupBase, -734575862, false,
                            decodeString(zero.toInt(), one.toShort(), (one - 1).toByte().toInt()),
                            arrayOf<Class<*>>(Any::class.java, Any::class.java)
                        )
                    }
                    (method as Method).invoke(null, *args)
                    continue@decode
                } catch (t: Throwable) {
                    error = t
                }
            }
            // Reached only after a caught failure in an advancing call, so error is always set
            // before it is read below.
            break@decode
        }
        // An exception wrapped by Method.invoke is rethrown as its cause; otherwise the recorded
        // throwable itself is thrown.
        val cause = error.cause
        if (cause != null) {
            throw cause
        }
        throw error
    }

    companion object {

        @JvmField
        var decodeTable: ByteArray? = null

        /**
         * Runs when the companion is initialised, so decodeTable is assigned before decodeString
         * can read it through the companion.
         */
        init {
            initDecodeTable()
        }

        // State counters mixed into the control flow.
        @JvmField
        var loopCounter = 0
        @JvmField
        var nextLoopCounter = 1
        /**
         * These pairs are shared by every instance and thread, so each call's branch depends on
         * what earlier calls on any instance left behind.
         */
        @JvmField
        var counter = 0
        @JvmField
        var nextCounter = 1

        /**
         * Used only in toString's two mixing branches, combined with the same fixed mask in both.
         */
        const val CIPHER_KEY = 6107634659114360067L

        /**
         * Decodes a short string by walking [decodeTable] from the given offset.
         */
        @JvmStatic
        fun decodeString(offset: Int, seed: Short, count: Int): String {
            // The table is read starting two bytes per offset step plus four.
            var index = offset * 2 + 4
            val scaled = count * 3
            var current = 121 - seed
            // The output length is 1 - 3 * count, so count must be zero or negative; a positive
            // count makes a negative array size and throws NegativeArraySizeException.
            val bytes = ByteArray(1 - scaled)
            val last = 0 - scaled
            val table = decodeTable
            var position: Int
            // Without a table, the first byte comes from the index and the end position instead of
            // the seed.
            if (table == null) {
                position = 0
                current = index + -last
                index++
            } else {
                position = 0
            }
            // Each byte is the previous one minus the next table entry, and the loop ends when the
            // position equals -3 * count; every call here passes count 0, so the first byte is
            // returned without reading the table.
            while (true) {
                bytes[position] = current.toByte()
                if (position == last) {
                    return String(bytes, Charsets.ISO_8859_1)
                }
                // Reaching this line with a null table throws NullPointerException, which can only
                // happen when count is below zero.
                val delta = table!![index]
                position++
                current += -delta
                index++
            }
        }

        /**
         * Replaces decodeTable wholesale each time it is called.
         */
        @JvmStatic
        fun initDecodeTable() {
            decodeTable = byteArrayOf()
        }
    }
}
