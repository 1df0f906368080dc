/*
 * Holds two nullable lists of FloatOperation under the JSON keys "negative" and "positive", which
 * Gson reads and writes through MediaSetListAdapter. equals and hashCode are based on both lists'
 * contents, and the getters return the stored references. toString assembles its text from pieces
 * produced by decodeChars in the companion, which rebuilds characters from encodedChars through
 * methods obtained from MethodCache and then rotates, reverses and shifts them. Every instance
 * method also rewrites the companion counters callState and callStep, so this state is shared by
 * all instances with no synchronization.
 */
package com.zenmebex.internal

import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import app.security.StringDecryptor
import java.lang.reflect.Method
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

class PositiveNegativeLists {
    /**
     * MediaSetListAdapter, not Gson's default collection handling, converts between the JSON array
     * and this list; the field keeps its null initializer when the key is absent.
     */
    @field:JsonAdapter(MediaSetListAdapter::class)
    @field:SerializedName("negative")
    private var negative: List<FloatOperation>? = null

    @field:JsonAdapter(MediaSetListAdapter::class)
    @field:SerializedName("positive")
    private var positive: List<FloatOperation>? = null

    /**
     * Identity is checked first, then positive before negative, both with Kotlin ==, which counts
     * two nulls as equal and otherwise uses List.equals, so two lists holding equal elements in
     * the same order match. The counters are only touched on the mismatch paths.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is PositiveNegativeLists) {
            return false
        }
        if (this.positive == other.positive) {
            if (this.negative != other.negative) {
                callStep = (callState + 29) % 128
                return false
            }
            return true
        }
        callStep = (callState + 33) % 128
        return false
    }

    /**
     * Returns the stored list itself, not a copy. The counters chain through this call: with
     * callStep 1, callState becomes 82 and callStep becomes (82 + 21) % 128 = 103.
     */
    fun getNegative(): List<FloatOperation>? {
        callState = (callStep + 81) % 128
        val state = callState
        val list = this.negative
        val next = state + 21
        callStep = next % 128
        if (next % 2 == 0) {
            throw NullPointerException()
        }
        return list
    }

    /**
     * A null list contributes 0 to the hash. The branch depends on the counter's parity, e.g.
     * callStep 1 gives step 12, which is even, so the result is negativeHash + 31 * positiveHash.
     */
    override fun hashCode(): Int {
        val step = callStep + 11
        callState = step % 128
        val result: Int
        if (step % 2 != 0) {
            val positiveHash = (this.positive?.hashCode() ?: 0) * 3
            result = (this.negative?.hashCode() ?: 0) * positiveHash
        } else {
            val positiveHash = (this.positive?.hashCode() ?: 0) * 31
            result = (this.negative?.hashCode() ?: 0) + positiveHash
        }
        return result
    }

    /**
     * Same pattern as getNegative for the positive list: with callStep 1, callState becomes 16 and
     * callStep becomes (16 + 121) % 128 = 9.
     */
    fun getPositive(): List<FloatOperation>? {
        callState = (callStep + 15) % 128
        val state = callState
        val list = this.positive
        val next = state + 121
        callStep = next % 128
        if (next % 2 == 0) {
            throw NullPointerException()
        }
        return list
    }

    /**
     * The result is a decoded prefix, the positive list's text, a decoded separator, then the
     * negative list. Each list prints as "null" when it is unset, because both Any?.toString and
     * String concatenation render null that way.
     */
    override fun toString(): String {
        val params = intArrayOf()
        val out = arrayOfNulls<Any>(1)
        decodeChars(false, "", params, out)
        // intern makes repeated calls share a single pooled String for the prefix rather than
        // keeping a fresh copy from each decode.
        val prefix = (out[0] as String).intern()
        val positiveText = this.positive.toString()
        val separatorParams = intArrayOf()
        val separatorOut = arrayOfNulls<Any>(1)
        decodeChars(false, "", separatorParams, separatorOut)
        val result = prefix + positiveText + (separatorOut[0] as String).intern() + this.negative + ""
        val step = callStep + 53
        callState = step % 128
        if (step % 2 != 0) {
            val crash = 2 / 0
        }
        return result
    }

    companion object {
        /**
         * The difference table that decodeBytes walks one byte per output character.
         */
        private var encodedBytes: ByteArray? = null
        private var encodedSeed = 0

        // Counters kept by the obfuscated control flow of the decoders.
        private var decodeState = 0
        private var decodeStep = 0

        // Counters kept by the obfuscated control flow of the instance methods.
        private var callState = 0
        private var callStep = 0

        /**
         * Source table for decodeChars; its characters are transformed one by one before a slice
         * is taken.
         */
        private var encodedChars: CharArray? = null

        /**
         * Runs once, when the companion is first initialized: the byte table is set first, then
         * both counter pairs are seeded, and encodedChars is assigned last.
         */
        init {
            initEncodedData()
            decodeState = 0
            decodeStep = 1
            callState = 0
            callStep = 1
            encodedChars = charArrayOf()
        }

        @JvmStatic
        fun initEncodedData() {
            encodedBytes = byteArrayOf()
            encodedSeed = 174
        }

        // Builds a string from the encoded byte table, each byte being a running difference.
        private fun decodeBytes(start: Short, count: Int, seed: Short): String {
            // Produces count * 3 + 1 bytes. value starts at 110 - seed and position at 4 - 2 *
            // start; after each byte is written, the next table byte is subtracted from value.
            // With count 0, one byte is written and the function returns before reading the table,
            // so the three calls in decodeChars differ only in their seed.
            val data = encodedBytes
            val lastIndex = count * 3
            var value = 110 - seed
            var position = 4 - start * 2
            val result = ByteArray(lastIndex + 1)
            var written = -1
            if (data == null) {
                value += -position++
            }
            while (true) {
                written++
                result[written] = value.toByte()
                if (written == lastIndex) {
                    // ISO-8859-1 maps each byte 0 to 255 to the character with the same code, so
                    // each stored low byte becomes exactly one char.
                    return String(result, Charsets.ISO_8859_1)
                }
                val delta = data!![position]
                position++
                value += -delta
            }
        }

        // Rebuilds a string from the encoded character table: per-character unmasking
        // through reflectively resolved methods, then rotation, reversal and a constant shift.
        private fun decodeChars(reverse: Boolean, mask: String?, params: IntArray, out: Array<Any?>) {
            var maskBytes: ByteArray? = null
            decodeStep = (decodeState + 17) % 128
            if (mask != null) {
                // Each mask byte controls one output position: a byte equal to 1 selects the
                // transform resolved under id 2035842753, and any other value selects the one
                // under -2024277565.
                maskBytes = mask.toByteArray(charset(StringDecryptor.decrypt("")))
                decodeState = (decodeStep + 107) % 128
            }
            // An IntRef lets the loop index be passed as an object to the method invoked at the
            // end of each masking step. That call is the only thing that can advance index.element
            // inside the masking loop.
            val index = kotlin.jvm.internal.Ref.IntRef()
            // params layout: [0] is the start offset into the table, [1] is the number of
            // characters, [2] is subtracted from every char, and [3] is the left rotation.
            val start = params[0]
            val count = params[1]
            val shift = params[2]
            val rotation = params[3]
            var table = encodedChars
            val key = StringDecryptor.decrypt("")
            // Each table character goes through the method cached under 1445849887. The cache is
            // checked first, and resolve runs only on a miss. Some resolve arguments come from
            // platform calls with fixed results: getPackedPositionGroup(0L) is 0, so the third
            // argument is 399.
            if (table != null) {
                val length = table.size
                val decoded = CharArray(length)
                var position = 0
                while (position < length) {
                    val c = table[position]
                    val charValue = try {
                        val args = arrayOf<Any?>(c.code)
                        var method = MethodCache.getCached(1445849887)
                        if (method == null) {
                            method = MethodCache.resolve(
                                (-1 - TextUtils.indexOf(key, '0')).toChar(),
                                40 - TextUtils.lastIndexOf(key, '0', 0),
                                ExpandableListView.getPackedPositionGroup(0L) + 399, -390769050, false,
                                StringDecryptor.decrypt(""),
                                arrayOf<Class<*>>(Int::class.java)
                            )
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        // Method.invoke wraps the callee's exception in InvocationTargetException;
                        // rethrowing its cause surfaces the callee's own exception, and any
                        // throwable without a cause is rethrown as is.
                        throw e.cause ?: e
                    }
                    decoded[position] = charValue
                    position++
                    decodeState = (decodeStep + 19) % 128
                }
                table = decoded
            }
            var chars = CharArray(count)
            // start + count must not exceed the table length, or arraycopy throws
            // IndexOutOfBoundsException.
            System.arraycopy(table, start, chars, 0, count)
            if (maskBytes != null) {
                val masked = CharArray(count)
                index.element = 0
                var previous = '\u0000'
                while (true) {
                    val position = index.element
                    if (position >= count) {
                        chars = masked
                        break
                    }
                    if (maskBytes[position] == 1.toByte()) {
                        val current = chars[position]
                        val charValue = try {
                            val args = arrayOfNulls<Any>(2)
                            args[1] = previous.code
                            args[0] = current.code
                            var method = MethodCache.getCached(2035842753)
                            if (method == null) {
                                val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                                val seedChar = (1
                                        - (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1)).toChar()
                                // The shift gives 0 for any double-tap timeout below 65536 ms,
                                // which leaves size at 38.
                                val size = (ViewConfiguration.getDoubleTapTimeout() shr 16) + 38
                                val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                                val offset = 1180 -
                                        (if (packedPositionForGroup < 0L) -1 else if (packedPositionForGroup == 0L) 0 else 1)
                                val zero: Byte = 0
                                val base: Byte = zero
                                val name = decodeBytes(zero.toShort(), base.toInt(), base.toShort())
                                val parameterTypes = arrayOf<Class<*>>(Int::class.java, Int::class.java)
                                method = MethodCache.resolve(seedChar, size, offset, -943668296, false, name, parameterTypes)
                            }
                            (method as Method).invoke(null, *args) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        masked[position] = charValue
                    } else {
                        val current = chars[position]
                        val charValue = try {
                            val args = arrayOfNulls<Any>(2)
                            args[1] = previous.code
                            args[0] = current.code
                            var method = MethodCache.getCached(-2024277565)
                            if (method == null) {
                                val seedChar = (ViewConfiguration.getMinimumFlingVelocity() shr 16).toChar()
                                val size = 41 - (KeyEvent.getMaxKeyCode() shr 16)
                                val offset = (ViewConfiguration.getScrollDefaultDelay() shr 16) + 3775
                                val zero: Byte = 0
                                val base: Byte = zero
                                val name = decodeBytes(zero.toShort(), base.toInt(), (base + 1).toByte().toShort())
                                val parameterTypes = arrayOf<Class<*>>(Int::class.java, Int::class.java)
                                method = MethodCache.resolve(seedChar, size, offset, 969884858, false, name, parameterTypes)
                            }
                            (method as Method).invoke(null, *args) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        masked[position] = charValue
                    }
                    // The output character, not the input, is what gets chained into the next
                    // step.
                    previous = masked[index.element]
                    try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = index
                        args[0] = index
                        var method = MethodCache.getCached(-1002648423)
                        if (method == null) {
                            val seedChar = (TextUtils.indexOf(key, '0', 0, 0) + 47486).toChar()
                            val size = 35 - TextUtils.indexOf(key, '0', 0, 0)
                            val offset = 984 - ExpandableListView.getPackedPositionType(0L)
                            val zero: Byte = 0
                            val base: Byte = zero
                            method = MethodCache.resolve(
                                seedChar, size, offset, 2057597408, false,
                                decodeBytes(zero.toShort(), base.toInt(), (base + 2).toByte().toShort()),
                                arrayOf<Class<*>>(Any::class.java, Any::class.java)
                            )
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
            }
            var position = 0
            // Rotates left by rotation, e.g. count 5 and rotation 2 turn "abcde" into "cdeab".
            // rotation must not exceed count, or split goes negative and arraycopy throws.
            if (rotation > 0) {
                val copy = CharArray(count)
                System.arraycopy(chars, 0, copy, 0, count)
                val split = count - rotation
                System.arraycopy(copy, 0, chars, split, rotation)
                System.arraycopy(copy, rotation, chars, 0, split)
            }
            if (reverse) {
                val reversed = CharArray(count)
                while (true) {
                    index.element = position
                    position = index.element
                    if (position >= count) {
                        break
                    }
                    reversed[position] = chars[count - position - 1]
                    position++
                }
                chars = reversed
            }
            // Subtracts params[2] from every char code, e.g. a shift of 3 turns 'd' (100) into 'a'
            // (97).
            if (shift > 0) {
                var shiftPosition = 0
                while (true) {
                    index.element = shiftPosition
                    shiftPosition = index.element
                    if (shiftPosition >= count) {
                        break
                    }
                    chars[shiftPosition] = (chars[shiftPosition].code - params[2]).toChar()
                    shiftPosition++
                }
            }
            // The result is returned through out[0], which callers cast to String.
            out[0] = String(chars)
        }
    }
}
