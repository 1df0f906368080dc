/*
 * Holds an optional SizeF, an optional list of floats and an optional list of Dimension entries,
 * and exposes them through getters plus value-based equals, hashCode and toString. Every member
 * moves two counters shared by all instances, callRound and callParity, by adding a constant and
 * reducing modulo 128, and the parity of the sum picks a branch. toString builds its three labels
 * with decryptString. decryptString shifts each input character by a base, runs it and charKey
 * through a method that DynamicMethods loads, then advances a shared ShiftState through a second
 * loaded method. It can then rotate and reverse the buffer. The companion's init fills the name
 * table that decodeName reads, before any decoding runs.
 */
package com.zenmebex.internal

import android.graphics.Color
import android.media.AudioTrack
import android.os.SystemClock
import android.text.TextUtils
import android.util.SizeF
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import app.security.StringDecryptor
import java.lang.reflect.Method

/**
 * All three fields are nullable and default to null, so an instance built with no arguments holds
 * nothing. The overrides below replace the equals, hashCode and toString that a data class would
 * otherwise generate.
 */
public data class CameraLensInfo(
    private val size: SizeF? = null,
    private val floats: List<Float>? = null,
    private val entries: List<Dimension>? = null
) {

    /**
     * Returns size unchanged. callRound becomes (callParity + 101) % 128, so a callParity of 1
     * gives 102.
     */
    fun getSize(): SizeF? {
        val parity = callParity
        val value = size
        callRound = (parity + 101) % 128
        return value
    }

    /**
     * Returns entries as stored. The counter sum is reduced modulo 128 into callRound, and its
     * parity is tested.
     */
    fun getEntries(): List<Dimension>? {
        val parity = callParity
        val value = entries
        val round = parity + 71
        callRound = round % 128
        if (round % 2 != 0) {
            val halt = 50 / 0
        }
        return value
    }

    /**
     * Returns floats as stored. callRound becomes (callParity + 115) % 128; a callParity of 1
     * gives 116.
     */
    fun getFloats(): List<Float>? {
        val parity = callParity
        val value = floats
        callRound = (parity + 115) % 128
        return value
    }

    /**
     * Checks identity first, then the type, then compares size, floats and entries in that order
     * with !=, which defers to each value's own equals. Two lists match when their elements match
     * in order.
     */
    override fun equals(other: Any?): Boolean {
        var parity = callParity
        val round = parity + 103
        var step = round % 128
        callRound = step
        if (round % 2 != 0) {
            throw NullPointerException()
        }
        // With callParity 1, step is 104, and adding 123 gives 227, which is odd, so comparing an
        // instance with itself returns true.
        if (this === other) {
            step += 123
            callParity = step % 128
            return step % 2 != 0
        }
        // A null or any other type fails this check, so the method returns false and also bumps
        // callRound.
        if (other !is CameraLensInfo) {
            parity += 121
            callRound = parity % 128
            return false
        }
        if (size != other.size) {
            return false
        }
        if (floats != other.floats) {
            return false
        }
        if (entries != other.entries) {
            // The counters move only when the entries are the last field that differs.
            callParity = (callRound + 99) % 128
            callRound = (callParity + 113) % 128
            return false
        }
        return true
    }

    /**
     * Combines the three fields with the usual multiply-by-31 scheme, where a null field counts as
     * 0. The counter parity only decides which of two equivalent branches computes the size hash.
     */
    override fun hashCode(): Int {
        val round = callRound + 5
        var step = round % 128
        callParity = step
        val parity = round % 2
        val hash: Int
        if (parity == 0) {
            val sizeValue = size
            val halt = 5 / 0
            if (sizeValue != null) {
                hash = size.hashCode()
            } else {
                step += 111
                callRound = step % 128
                hash = 0
            }
        } else if (size != null) {
            hash = size.hashCode()
        } else {
            step += 111
            callRound = step % 128
            hash = 0
        }
        // The result is 961*h + 31*f + e for the field hashes h, f and e, and Int overflow wraps
        // silently. With all fields null, the hash is 0.
        val withFloats = (hash * 31 + (floats?.hashCode() ?: 0)) * 31
        return withFloats + (entries?.hashCode() ?: 0)
    }

    /**
     * Each label comes from decryptString, and its shift, base and length are derived from
     * platform calls. Each label is followed by the text of its field.
     */
    override fun toString(): String {
        // Color.alpha(0) is 0, so firstShift is 10.
        val firstShift = Color.alpha(0) + 10
        val firstBase = (KeyEvent.getMaxKeyCode() shr 16) + 172
        val firstLength = (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 22
        val firstOut = arrayOfNulls<Any>(1)
        decryptString(firstShift, "", true, firstBase, firstLength, firstOut)
        val sizeLabel = (firstOut[0] as String).intern()
        // Kotlin's toString on a null size yields "null" instead of throwing.
        val sizeText = size.toString()

        val secondShift = 12 - (ViewConfiguration.getKeyRepeatDelay() shr 16)
        val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
        // Thread CPU time is never below zero, so compareTo(-1L) gives 1 and secondBase is 163.
        // MeasureSpec.getMode(0) is 0, so secondLength is 15.
        val secondBase = currentThreadTimeMillis.compareTo(-1L) + 162
        val secondLength = View.MeasureSpec.getMode(0) + 15
        val secondOut = arrayOfNulls<Any>(1)
        decryptString(secondShift, "", false, secondBase, secondLength, secondOut)
        val floatsLabel = (secondOut[0] as String).intern()
        val floatsText = floats.toString()

        val maxVolume = AudioTrack.getMaxVolume()
        // The sign of getMaxVolume is mapped to 1, 0 or -1 and subtracted from 12.
        val thirdShift = 12 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)
        val thirdBase = 162 - TextUtils.getTrimmedLength(StringDecryptor.decrypt(""))
        val thirdLength = (ViewConfiguration.getEdgeSlop() shr 16) + 13
        val thirdOut = arrayOfNulls<Any>(1)
        decryptString(thirdShift, "", false, thirdBase, thirdLength, thirdOut)

        // entries goes through string templating, so a null list also prints as "null".
        val text = sizeLabel + sizeText + floatsLabel + floatsText + (thirdOut[0] as String).intern() + entries + ""
        val round = callParity + 49
        callRound = round % 128
        if (round % 2 != 0) {
            throw NullPointerException()
        }
        return text
    }

    companion object {
        /**
         * nameBytes is the byte table that decodeName walks, and nameBase is set along with it.
         */
        private var nameBytes: ByteArray? = null
        private var nameBase = 0

        // Counters that steer the opaque branches
        private var decodeRound = 0
        private var decodeParity = 1
        /**
         * These counters are shared by every instance and by all members, so the branch any call
         * takes depends on the calls made before it.
         */
        private var callRound = 0
        private var callParity = 1

        /**
         * Passed, with each shifted character, to the loaded per-character method.
         */
        private var charKey = 1463744904

        /**
         * Runs when the class loads, so nameBytes is non-null before decodeName can be reached.
         */
        init {
            initNameTable()
        }

        /**
         * Emits length * 2 + 1 bytes. The first byte is 111 - base * 4, and each later byte adds
         * the next table byte, read from position 4 - offset * 4. The bytes are read as
         * ISO-8859-1. With length 0, only the computed first byte is produced and the table is
         * never read.
         */
        private fun decodeName(offset: Int, length: Byte, base: Int): String {
            val size = length * 2 + 1
            var value = 111 - base * 4
            val table = nameBytes
            var position = 4 - offset * 4
            val bytes = ByteArray(size)
            var count = 0
            // A missing table shifts the start position and value, but any table read after that
            // hits the !! check.
            if (table == null) {
                position++
                value = size + value
            }
            while (true) {
                val next = count + 1
                bytes[count] = value.toByte()
                if (next == size) {
                    return String(bytes, Charsets.ISO_8859_1)
                }
                val step = table!![position]
                position++
                value += step
                count = next
            }
        }

        /**
         * The table is empty, so decodeName finishes only for length 0, which is what every caller
         * here passes.
         */
        fun initNameTable() {
            nameBytes = byteArrayOf()
            nameBase = 173
        }

        // Shifts each character, optionally rotates and reverses the result
        private fun decryptString(rotation: Int, data: String?, reverse: Boolean, base: Int, length: Int, out: Array<Any?>) {
            // For each index, the character becomes base plus the data character and is then
            // replaced by the loaded method's output for that value and charKey. When the index
            // reaches length, the optional rotation and reversal are applied and the string goes
            // into out[0].
            val chars = data?.toCharArray()
            val state = ShiftState()
            var result = CharArray(length)
            state.index = 0
            while (true) {
                // The loop never increments state.index itself; it ends only because the loaded
                // advance method, invoked with the state, moves the index forward.
                val position = state.index
                if (position >= length) {
                    // The first rotation characters are copied to the end and the rest to the
                    // front, a left rotation: for length 5 and rotation 2, "abcde" becomes
                    // "cdeab". arraycopy throws if rotation exceeds length.
                    if (rotation > 0) {
                        decodeParity = (decodeRound + 19) % 128
                        state.offset = rotation
                        val copy = CharArray(length)
                        System.arraycopy(result, 0, copy, 0, length)
                        val tail = state.offset
                        System.arraycopy(copy, 0, result, length - tail, tail)
                        val head = state.offset
                        System.arraycopy(copy, head, result, 0, length - head)
                    }
                    // Builds a mirrored copy in which reversed[i] = result[length - 1 - i],
                    // advancing the index through the same loaded method.
                    if (reverse) {
                        val reversed = CharArray(length)
                        state.index = 0
                        while (true) {
                            val index = state.index
                            if (index >= length) {
                                result = reversed
                                break
                            }
                            decodeRound = (decodeParity + 111) % 128
                            reversed[index] = result[length - index - 1]
                            try {
                                var method = DynamicMethods.cached(-1931793624)
                                if (method == null) {
                                    val complexToFloat = TypedValue.complexToFloat(0)
                                    val minVolume = AudioTrack.getMinVolume()
                                    val name: Byte = 0
                                    method = DynamicMethods.load(
                                        (1025 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1)).toChar(),
                                        (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 41,
                                        3041 - View.combineMeasuredStates(0, 0), 843290193, false,
                                        decodeName(name.toInt(), name, name.toInt()),
                                        arrayOf<Class<*>>(Any::class.java, Any::class.java)
                                    )
                                }
                                (method as Method).invoke(null, state, state)
                            } catch (e: Throwable) {
                                // Reflective calls wrap failures in InvocationTargetException;
                                // rethrowing the cause gives callers the original exception.
                                val cause = e.cause
                                if (cause != null) throw cause
                                throw e
                            }
                        }
                    }
                    // The one-slot out array carries the result back to the caller.
                    out[0] = String(result)
                    return
                }
                decodeRound = (decodeParity + 121) % 128
                state.current = chars!![position]
                val shifted = (base + state.current.code).toChar()
                result[position] = shifted
                val key = charKey
                // The cache is consulted first by an integer key, and on a miss
                // DynamicMethods.load builds the method from the given parameters.
                var method = try {
                    DynamicMethods.cached(-1173746958)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) throw cause
                    throw e
                }
                val emptyText = StringDecryptor.decrypt("")
                val charValue = try {
                    if (method == null) {
                        val name: Byte = 0
                        method = DynamicMethods.load(
                            (TextUtils.indexOf(emptyText, '0') + 31982).toChar(),
                            TextUtils.indexOf(emptyText, '0', 0) + 43,
                            TextUtils.indexOf(emptyText, emptyText, 0, 0) + 1336, 76724107, false,
                            decodeName(name.toInt(), name, (name + 1).toByte().toInt()),
                            arrayOf<Class<*>>(Integer.TYPE, Integer.TYPE)
                        )
                    }
                    (method as Method).invoke(null, shifted.code, key) as Char
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) throw cause
                    throw e
                }
                // The loaded method's character replaces the simply shifted one, so the base shift
                // alone is never the final value.
                result[position] = charValue
                try {
                    var advance = DynamicMethods.cached(-1931793624)
                    if (advance == null) {
                        val name: Byte = 0
                        advance = DynamicMethods.load(
                            (1025 - (ViewConfiguration.getFadingEdgeLength() shr 16)).toChar(),
                            41 - TextUtils.getOffsetAfter(emptyText, 0),
                            View.MeasureSpec.makeMeasureSpec(0, 0) + 3041, 843290193, false,
                            decodeName(name.toInt(), name, name.toInt()),
                            arrayOf<Class<*>>(Any::class.java, Any::class.java)
                        )
                    }
                    (advance as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) throw cause
                    throw e
                }
            }
        }
    }
}
