/*
 * Turns a number into text by truncating it to a byte and formatting it with a pattern string that
 * is decoded at runtime. The pattern comes from decryptString, which decodes it character by
 * character through static methods looked up by id in ReflectionCache and cached there after the
 * first lookup. buildString, fed by keyBytes and keySeed, supplies a name argument for those
 * lookups. The keys must be set by the init block before any decoding runs. The four stateA–stateE
 * counters are shared by every method here and are rewritten on each call, each kept in 0..127 by
 * the modulo.
 */
package com.zenmebex.internal

import android.graphics.ImageFormat
import android.graphics.drawable.Drawable
import android.os.Process
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewConfiguration
import java.lang.reflect.Method
import java.util.Arrays
import java.util.Locale
import app.security.StringDecryptor

internal object ByteFormatter : (Number) -> CharSequence {

    private var stateA: Int = 0
    private var stateB: Int = 1
    private var stateD: Int = 0
    private var stateE: Int = 1

    /**
     * keyBytes and keySeed are set by initKeys. With keySeed 35, keySeed and 5 gives 1, so the
     * second lookup passes start 1 and halfLength 0.
     */
    private var keyBytes: ByteArray? = null
    private var keySeed: Int = 0
    private var xorKey: Long = 0

    /**
     * The keys are set first because decryptString and buildString read them.
     */
    init {
        initKeys()

        initXorKey()
        stateD = (stateE + 27) % 128
    }

    fun initKeys() {
        keyBytes = ByteArray(0)
        keySeed = 35
    }

    fun initXorKey() {
        xorKey = -3599652812100210021
    }

    // Builds a name of (1 + halfLength * 2) characters from keyBytes.
    private fun buildString(start: Int, halfLength: Short, position: Byte): String {
        val bytes = keyBytes
        var key = 121 - start
        var seed = position + 4

        // halfLength 0 gives size 1; the loop then writes one byte and breaks before it ever
        // indexes bytes.
        val size = 1 + halfLength * 2
        val buf = ByteArray(size)
        var i = 0
        if (bytes == null) {
            key += -seed
        }
        while (true) {
            buf[i] = key.toByte()
            i++
            if (i == size) {
                break
            }
            // Each later character subtracts the next key byte, so 1 + halfLength * 2 bytes must
            // exist past position + 5.
            key += -bytes!![++seed].toInt()
        }
        return String(buf, charset("ISO-8859-1"))
    }

    // Decodes the characters of encoded with the given key into out[0]; the per-character steps
    // are methods resolved reflectively by id.
    private fun decryptString(encoded: String?, key: Int, out: Array<Any?>) {
        // A null input throws NullPointerException before any state is built.
        val chars = if (encoded != null) {
            stateA = (stateB + 121) % 128
            encoded.toCharArray()
        } else {
            throw NullPointerException()
        }
        val state = DecryptState()
        state.key = key
        val len = chars.size
        val values = LongArray(len)
        state.index = 0
        var failure: Throwable? = null
        // The first pass stops early on the first reflective failure and leaves the rest of values
        // unset.
        while (true) {
            val index = state.index
            if (index >= chars.size) {
                break
            }
            stateB = (stateA + 39) % 128
            val code = chars[index].code
            val value = try {
                // The method is resolved only when the cache has no entry for this id; the
                // computed arguments depend on thread and view settings.
                val method = ReflectionCache.cached(148762173) ?: run {
                    val nameChar = (Process.myTid() shr 22).toChar()
                    val complexToFloat = TypedValue.complexToFloat(0)
                    val length = (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) + 44
                    val offset = ((Process.getThreadPriority(0) + 20) shr 6) + 2958
                    val start: Byte = 0
                    val count: Byte = start
                    ReflectionCache.resolve(
                        nameChar,
                        length,
                        offset,
                        -1236970684,
                        false,
                        buildString(start.toInt(), count.toShort(), (count - 1).toByte()),
                        arrayOf<Class<*>>(Integer.TYPE, Any::class.java, Any::class.java)
                    )
                }
                (method as Method).invoke(null, code, state, state) as Long
            } catch (th: Throwable) {
                failure = th
                break
            }
            // The raw Long is masked with xorKey combined with a fixed constant, so initXorKey
            // must have run.
            values[index] = value xor (xorKey xor 0x53731348bbf2de4bL)
            try {
                // Nothing in this method increments state.index, so the loop relies on this call
                // to advance it.
                val method = ReflectionCache.cached(1789918835) ?: run {
                    val nameChar = (7519 - Gravity.getAbsoluteGravity(0, 0)).toChar()
                    val length = (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 43
                    val offset = 2192 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)
                    val seed = (keySeed and 5).toByte()
                    val seedLess = (seed - 1).toByte()
                    ReflectionCache.resolve(
                        nameChar,
                        length,
                        offset,
                        -734575862,
                        false,
                        buildString(seed.toInt(), seedLess.toShort(), (seedLess - 1).toByte()),
                        arrayOf<Class<*>>(Any::class.java, Any::class.java)
                    )
                }
                (method as Method).invoke(null, state, state)
            } catch (th: Throwable) {
                failure = th
                break
            }
        }
        // The second pass turns each masked value into a char, keeping only the low 16 bits, and
        // stops with the string in out[0].
        if (failure == null) {
            val result = CharArray(len)
            state.index = 0
            while (true) {
                val index = state.index
                if (index >= chars.size) {
                    out[0] = String(result)
                    return
                }
                result[index] = values[index].toInt().toChar()
                try {
                    val method = ReflectionCache.cached(1789918835) ?: run {
                        val nameChar = (7518 - ImageFormat.getBitsPerPixel(0)).toChar()
                        val length = Gravity.getAbsoluteGravity(0, 0) + 43
                        val offset = 2191 - TextUtils.indexOf(
                            StringDecryptor.of0mbo826p8lm8ali3phbhth71(""),
                            '0', 0, 0
                        )
                        val seed = (keySeed and 5).toByte()
                        val seedLess = (seed - 1).toByte()
                        ReflectionCache.resolve(
                            nameChar,
                            length,
                            offset,
                            -734575862,
                            false,
                            buildString(seed.toInt(), seedLess.toShort(), (seedLess - 1).toByte()),
                            arrayOf<Class<*>>(Any::class.java, Any::class.java)
                        )
                    }
                    (method as Method).invoke(null, state, state)
                } catch (th: Throwable) {
                    failure = th
                    break
                }
            }
        }
        // Every path that reaches here has set failure, because the second loop only exits by
        // return or by a break after a failure.
        val error = failure!!
        val cause = error.cause
        // Reflective invoke wraps exceptions from the target, so the underlying cause is rethrown
        // when one is present.
        if (cause != null) {
            throw cause
        }
        throw error
    }

    private fun format(value: Byte): CharSequence {

        stateE = (stateD + 1) % 128
        val key = Drawable.resolveOpacity(0, 0) + 149
        val result = arrayOfNulls<Any>(1)
        decryptString("", key, result)
        // Interning means repeated calls share one String instance for the pattern.
        val decryptedString = (result[0] as String).intern()

        // Locale.ROOT keeps the output independent of the device locale. The copyOf call keeps
        // exactly one argument.
        val format = String.format(
            Locale.ROOT,
            decryptedString,
            *Arrays.copyOf(
                arrayOf<Any>(value),
                1
            )
        )
        val next = stateE + 51
        stateD = next % 128
        if (next % 2 != 0) {
            val unused = 79 / 0
        }
        return format
    }

    /**
     * toByte keeps only the low 8 bits as a signed value. For example, 300 becomes 44 and 200
     * becomes -56 before formatting.
     */
    override fun invoke(value: Number): CharSequence {
        stateD = (stateE + 63) % 128
        val bind = format(value.toByte())
        stateE = (stateD + 87) % 128
        return bind
    }
}
