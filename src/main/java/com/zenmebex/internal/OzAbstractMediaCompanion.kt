/*
 * Models a media companion as one of three cases: two stateless singletons, and
 * ConfiguredMediaCompanion, which wraps a ServerConfig and returns it from getNetworkClient.
 * ConfiguredMediaCompanion bases its equality and hash on the wrapped config. Its toString puts a
 * label built at run time by decodeString in front of the config. That decoder derives a subkey
 * array from cipherKeys through a reflected per-key call, splits each pair of input ints into four
 * chars, runs 16 Feistel-style rounds that mix roundFunction with a reflected step, and writes
 * four output chars per pair. The companion counters stateA/stateB and flagA/flagB are shared by
 * all instances and are stepped on each call.
 */
package com.zenmebex.internal

import android.graphics.Color
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import app.security.StringDecryptor
import com.zenmebex.liveness.sdk.network.ServerConfig
import java.lang.reflect.Method

/**
 * Because the class is sealed, a when over it is exhaustive once it covers the three subclasses
 * declared here.
 */
sealed class OzAbstractMediaCompanion {
    object EmptyMediaCompanion : OzAbstractMediaCompanion()

    object DefaultMediaCompanion : OzAbstractMediaCompanion()

    /**
     * Содержит конфигурацию сервера
     */
    class ConfiguredMediaCompanion(private val config: ServerConfig) :
        OzAbstractMediaCompanion() {

        /**
         * Returns the wrapped config itself. Along the way the method only steps flagA.
         */
        fun getNetworkClient(): ServerConfig {
            var current = flagB
            val counter = current + 125
            flagA = counter % 128
            if (counter % 2 != 0) {
                throw NullPointerException()
            }
            val result = config
            current += 113
            flagA = current % 128
            return result
        }

        /**
         * Two instances are equal when their configs are equal by ServerConfig.equals. The
         * identity case returns early after stepping both counters.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                flagB = (flagA + 9) % 128
                flagA = (flagB + 23) % 128
                return true
            }
            if (other !is ConfiguredMediaCompanion) return false

            return if (config != other.config) {
                false
            } else true
        }

        /**
         * Uses the config's hash, so equal configs give equal hashes, which keeps hashCode
         * consistent with equals.
         */
        override fun hashCode(): Int {
            val counter = flagA + 3
            flagB = counter % 128
            if (counter % 2 == 0) {
                config.hashCode()
                throw NullPointerException()
            }
            return config.hashCode()
        }

        override fun toString(): String {
            val encoded = intArrayOf()
            // Color.red(0) is (0 shr 16) and 0xFF, which is 0, so resultLength is 22. decodeString
            // uses it as the length of the String it builds from its output buffer.
            val resultLength = 22 - Color.red(0)
            val out = arrayOfNulls<Any>(1)
            decodeString(encoded, resultLength, out)
            val text = (out[0] as String).intern() + config + ")"
            val counter = flagB + 3
            flagA = counter % 128
            if (counter % 2 != 0) {
                throw NullPointerException()
            }
            return text
        }

        companion object {
            /**
             * decodeName reads this table, starting just after the position computed from its
             * offset argument.
             */
            private var decodedBytes: ByteArray? = null
            private var decodeKey: Int = 0

            /**
             * Companion initializers run in textual order, so this block runs after decodedBytes
             * and decodeKey get their defaults. The values set by initTables are therefore kept.
             */
            init {
                initTables()
            }

            private var stateA: Int = 0
            private var stateB = 1

            private var flagA = 0
            private var flagB = 1

            /**
             * These are the source key words, and each one is passed through a reflected
             * Int-to-Int call before use. A block reads subkeys[0..15] in its rounds and
             * subkeys[16] and subkeys[17] when it finishes, so decoding any block needs at least
             * 18 entries.
             */
            private var cipherKeys: IntArray? = intArrayOf()

            @JvmStatic
            fun initTables() {
                decodedBytes = byteArrayOf()
                decodeKey = 196
            }

            /**
             * Собирает имя из таблицы [decodedBytes]
             */
            private fun decodeName(length: Short, initial: Byte, offset: Byte): String {
                // The output has 1 - length * 3 bytes. The first byte is initial + 102, and each
                // later byte adds the table byte after the current position, starting from 3 -
                // offset * 3. All call sites pass length 0, so the size is 1 and the loop returns
                // before reading the table.
                var value = initial + 102
                var position = 3 - offset * 3
                val size = 1 - length * 3
                val source = decodedBytes
                val bytes = ByteArray(size)
                var index: Int
                if (source == null) {
                    index = 0
                    value = position + size
                } else {
                    index = 0
                }
                while (true) {
                    val next = index + 1
                    bytes[index] = value.toByte()
                    position++
                    if (next == size) {
                        // Каждый байт становится символом 0..255
                        return String(bytes, Charsets.ISO_8859_1)
                    }
                    val delta = source!![position]
                    index = next
                    value += delta
                }
            }

            /**
             * Расшифровывает строку блоками по два слова (16 раундов)
             * и кладёт результат в out[0]
             */
            private fun decodeString(encoded: IntArray, resultLength: Int, out: Array<Any?>) {
                // state carries the two 32-bit halves (left and right) of the current block, and
                // also the index of that block's first input int.
                val state = CipherBlockState()
                val block = CharArray(4)
                // Each input int yields two chars, so a pair of ints fills four result slots.
                val result = CharArray(encoded.size * 2)
                var keys = cipherKeys
                val empty = StringDecryptor.decrypt("")
                // Each key word is mapped through the reflected Int call into a fresh array.
                // cipherKeys itself is not written.
                if (keys != null) {
                    stateA = (stateB + 43) % 128
                    val count = keys.size
                    val decodedKeys = IntArray(count)
                    for (i in 0 until count) {
                        val key = keys[i]
                        val intValue: Int
                        try {
                            val args = arrayOf<Any?>(key)
                            var method = MethodCache.get(-1334966654)
                            if (method == null) {
                                val charSeed = (TextUtils.getOffsetBefore(empty, 0) + 3079).toChar()
                                val complexToFloat = TypedValue.complexToFloat(0)
                                val lengthSeed = 41 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1)
                                val offsetSeed = 942 - MotionEvent.axisFromString(empty)
                                method = MethodCache.load(
                                    charSeed, lengthSeed, offsetSeed, 251051003, false, decodeName(0, 1, 0),
                                    arrayOf<Class<*>?>(Int::class.javaPrimitiveType)
                                )
                            }
                            intValue = (method as Method).invoke(null, *args) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        decodedKeys[i] = intValue
                    }
                    keys = decodedKeys
                }
                // The first mapped copy only fixes the subkey count. The second pass below repeats
                // the same mapping, and its output is what gets copied into subkeys.
                val length = keys!!.size
                val subkeys = IntArray(length)
                var sourceKeys = cipherKeys
                if (sourceKeys != null) {
                    val count = sourceKeys.size
                    val decodedKeys = IntArray(count)
                    stateA = (stateB + 43) % 128
                    for (i in 0 until count) {
                        val key = sourceKeys[i]
                        val intValue: Int
                        try {
                            val args = arrayOf<Any?>(key)
                            var method = MethodCache.get(-1334966654)
                            if (method == null) {
                                val charSeed = (3079 - View.MeasureSpec.makeMeasureSpec(0, 0)).toChar()
                                val lengthSeed = 41 - Drawable.resolveOpacity(0, 0)
                                val offsetSeed = 943 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)
                                method = MethodCache.load(
                                    charSeed, lengthSeed, offsetSeed, 251051003, false, decodeName(0, 1, 0),
                                    arrayOf<Class<*>?>(Int::class.javaPrimitiveType)
                                )
                            }
                            intValue = (method as Method).invoke(null, *args) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        decodedKeys[i] = intValue
                    }
                    sourceKeys = decodedKeys
                }
                // subkeys is a working copy. permuteKeys receives it before the rounds and again
                // after each block, so the key material can differ from block to block.
                System.arraycopy(sourceKeys, 0, subkeys, 0, length)
                // The body reads encoded[index] and encoded[index + 1], so the input is consumed
                // in pairs, starting at the index stored in state.
                state.index = 0
                while (true) {
                    var index = state.index
                    if (index >= encoded.size) {
                        break
                    }
                    stateB = (stateA + 71) % 128
                    val word = encoded[index]
                    // Each int splits into a high and a low 16-bit char. For example, 0x00410042
                    // gives high 0x0041 and low 0x0042.
                    val high = (word shr 16).toChar()
                    block[0] = high
                    val low = word.toChar()
                    block[1] = low
                    val nextHigh = (encoded[index + 1] shr 16).toChar()
                    block[2] = nextHigh
                    index++
                    val nextLow = encoded[index].toChar()
                    block[3] = nextLow
                    // Reassembling as (high shl 16) + low reproduces the original int, so left and
                    // right equal the two input words.
                    state.left = (high.code shl 16) + low.code
                    state.right = (nextHigh.code shl 16) + nextLow.code
                    CipherBlockState.permuteKeys(subkeys)
                    var round = 0
                    while (round < 16) {
                        val counter = stateB + 85
                        stateA = counter % 128
                        if (counter % 2 != 0) {
                            state.left = state.left xor subkeys[round]
                            val mixed = CipherBlockState.roundFunction(state.left)
                            val intValue: Int
                            try {
                                val args = arrayOf<Any?>(state, mixed, state, state)
                                var method = MethodCache.get(87033342)
                                if (method == null) {
                                    val charSeed = Color.green(0).toChar()
                                    val pointLength = PointF.length(0.0f, 0.0f)
                                    val lengthSeed = (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1) + 44
                                    val offsetSeed = 2958 - View.MeasureSpec.getSize(0)
                                    method = MethodCache.load(
                                        charSeed, lengthSeed, offsetSeed, -1146570617, false, decodeName(0, 2, 0),
                                        arrayOf<Class<*>?>(Any::class.java, Int::class.javaPrimitiveType, Any::class.java, Any::class.java)
                                    )
                                }
                                intValue = (method as Method).invoke(null, *args) as Int
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            state.left = state.right
                            state.right = intValue
                            round += 17
                            continue
                        }
                        // In each round, left is XORed with the round's subkey and passed through
                        // roundFunction. The reflected call turns that value and the state into
                        // the new right, while the old right becomes the new left.
                        state.left = state.left xor subkeys[round]
                        val mixed = CipherBlockState.roundFunction(state.left)
                        val intValue: Int
                        try {
                            val args = arrayOf<Any?>(state, mixed, state, state)
                            var method = MethodCache.get(87033342)
                            if (method == null) {
                                val charSeed = (-1 - TextUtils.lastIndexOf(empty, '0', 0)).toChar()
                                val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                                val lengthSeed = (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1) + 44
                                val uptimeMillis = SystemClock.uptimeMillis()
                                val offsetSeed = 2959 - (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1)
                                method = MethodCache.load(
                                    charSeed, lengthSeed, offsetSeed, -1146570617, false, decodeName(0, 2, 0),
                                    arrayOf<Class<*>?>(Any::class.java, Int::class.javaPrimitiveType, Any::class.java, Any::class.java)
                                )
                            }
                            intValue = (method as Method).invoke(null, *args) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        state.left = state.right
                        state.right = intValue
                        round++
                    }
                    // This step undoes the swap from the last round, then XORs right with
                    // subkeys[16] and left with subkeys[17] before splitting both halves back into
                    // four chars.
                    val left = state.left
                    state.left = state.right
                    val swapped = state.left
                    state.right = left
                    val right = left xor subkeys[16]
                    state.right = right
                    val newLeft = swapped xor subkeys[17]
                    state.left = newLeft
                    block[0] = (newLeft ushr 16).toChar()
                    block[1] = newLeft.toChar()
                    block[2] = (right ushr 16).toChar()
                    block[3] = right.toChar()
                    CipherBlockState.permuteKeys(subkeys)
                    val blockIndex = state.index
                    // The write position is blockIndex * 2 because the index counts input ints.
                    // For example, the block that starts at int 0 fills result[0..3], and the
                    // block that starts at int 2 fills result[4..7].
                    result[blockIndex * 2] = block[0]
                    result[blockIndex * 2 + 1] = block[1]
                    result[blockIndex * 2 + 2] = block[2]
                    result[blockIndex * 2 + 3] = block[3]
                    // The loop never advances state.index itself, so it ends only because this
                    // reflected call on state moves the index forward.
                    try {
                        val args = arrayOf<Any?>(state, state)
                        var method = MethodCache.get(-1638091051)
                        if (method == null) {
                            val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
                            val charSeed = (21446 - (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1)).toChar()
                            val lengthSeed = (ViewConfiguration.getTouchSlop() shr 8) + 46
                            val offsetSeed = (ViewConfiguration.getFadingEdgeLength() shr 16) + 2912
                            method = MethodCache.load(
                                charSeed, lengthSeed, offsetSeed, 549718956, false, decodeName(0, 0, 0),
                                arrayOf<Class<*>?>(Any::class.java, Any::class.java)
                            )
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                // The String is built from the first resultLength chars of the output buffer,
                // starting at 0.
                out[0] = String(result, 0, resultLength)
            }
        }
    }
}
