/*
 * Holds an enabled flag, a settings object and a color reference, and gives them value equality,
 * hashing and a readable form. equals and hashCode combine the three fields. toString gets its
 * labels from the companion's decodeString, which resolves helper methods reflectively, walks the
 * encoded dataBytes backwards and builds each char from the one before it. Instance methods and
 * the decoder share the companion's counters, each stepped modulo 128, and the parity of those
 * counters picks branches. seedBytes must be set before decode reads it, and the companion init
 * makes sure of that.
 */
package com.zenmebex.liveness.sdk.customization

import android.graphics.Color
import android.graphics.ImageFormat
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import app.security.StringDecryptor
import com.zenmebex.internal.getIndex
import com.zenmebex.internal.onError
import java.lang.reflect.Method

/**
 * Value holder of an enabled flag, a settings CustomizationSettings and a theme reference. The variant argument
 * is ignored, so every instance gets the same three values from init.
 */
class CustomizationInfo(@Suppress("UNUSED_PARAMETER") variant: Int) {
    /**
     * Set to true by init for every instance. It is the first of the three values that equals
     * compares and the one that sets the 31 term in hashCode.
     */
    @JvmField
    val enabled: Boolean

    /**
     * Built as CustomizationSettings(0) in init. Its own equals and hashCode feed into this
     * class's comparison and hash.
     */
    @JvmField
    val settings: CustomizationSettings

    /**
     * A ResourceColor holding a resource id. equals compares it last, and hashCode adds its hash
     * without multiplying it.
     */
    @JvmField
    val themeRef: ColorValue

    /**
     * Runs once per construction. The variant argument plays no part, so every instance gets
     * fields built from the same arguments.
     */
    init {
        val defaultSettings = CustomizationSettings(0)
        // resource id
        val defaultTheme = ResourceColor(2131099770)
        enabled = true
        settings = defaultSettings
        themeRef = defaultTheme
    }

    /**
     * Delegates with 0, which gives Java and reflective callers a no-argument constructor that
     * builds the same values.
     */
    constructor() : this(0)

    /**
     * Steps the shared counters before returning settings. With iterState at its initial 1, step
     * is 56, hashState becomes 56, and the even step lets settings be returned.
     */
    fun currentSettings(): CustomizationSettings {
        val step = iterState + 55
        hashState = step % 128
        if (step % 2 != 0) {
            throw NullPointerException()
        }
        return settings
    }

    /**
     * Checks identity first, then type, then the three fields in declaration order. A differing
     * settings or themeRef returns false, and fields that all match reach true.
     */
    override fun equals(other: Any?): Boolean {
        val fallback = true
        if (this === other) {
            hashState = (iterState + 11) % 128
            return true
        }
        if (other !is CustomizationInfo) {
            hashState = (iterState + 87) % 128
            return false
        }
        val otherEnabled = other.enabled
        if (enabled != otherEnabled) {
            val step = iterState + 119
            hashState = step % 128
            return if (step % 2 == 0) false else fallback
        }
        if (settings != other.settings) {
            hashState = (iterState + 59) % 128
            return false
        }
        if (themeRef != other.themeRef) {
            return false
        }
        return true
    }

    /**
     * Combines the fields as 31*(31*flag + settings hash) + themeRef hash, where flag is 1 when
     * enabled. Starting from hashState 0, step is 101, which is odd, so iterState becomes 101. The
     * enabled branch then adds 97, giving hashState 70 and iterState 81.
     */
    override fun hashCode(): Int {
        val step = hashState + 101
        var next = step % 128
        iterState = next
        if (step % 2 == 0) {
            throw NullPointerException()
        }
        var flag = if (enabled) 1 else 0
        if (flag != 0) {
            next += 97
            hashState = next % 128
            iterState = (hashState + 11) % 128
            flag = 1
        }
        val base = flag * 31
        val partial = (settings.hashCode() + base) * 31
        return themeRef.hashCode() + partial
    }

    /**
     * Joins three decoded labels with the enabled value, settings.toString(), themeRef and a
     * closing parenthesis. Each label comes from decodeString, whose key arguments are fixed
     * offsets adjusted by platform queries. intern() returns the pooled copy of each label.
     */
    override fun toString(): String {
        val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
        // Maps the sign of the packed position to -1, 0 or 1 and adds 1, so the key is 0, 1 or 2.
        val prefixKey = ((if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1) + 1).toByte()
        val uptime = SystemClock.uptimeMillis()
        val prefixIndex = 1854821919 - (if (uptime < 0L) -1 else if (uptime == 0L) 0 else 1)
        val prefixBuilder = AndroidCharacter.getMirror('0').code - 1053888601
        val scrollFriction = ViewConfiguration.getScrollFriction()
        // Subtracts 1 for positive friction, 0 for zero friction, and adds 1 for negative
        // friction.
        val prefixLength = -43 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1)
        val prefixShift = (KeyEvent.getMaxKeyCode() shr 16).toShort()
        val prefixOut = arrayOfNulls<Any>(1)
        decodeString(prefixKey, prefixIndex, prefixBuilder, prefixLength, prefixShift, prefixOut)
        val prefix = (prefixOut[0] as String).intern()
        val enabledValue = enabled
        val settingsKey = (ViewConfiguration.getScrollBarFadeDuration() shr 16).toByte()
        val settingsIndex = 1854821944 + (ViewConfiguration.getPressedStateDuration() shr 16)
        // myPid() shr 22 is 0 for any pid below 2^22, so in that case the builder key is the bare
        // offset.
        val settingsBuilder = -1053888579 + (android.os.Process.myPid() shr 22)
        val settingsLength = View.combineMeasuredStates(0, 0) - 63
        val settingsShift = (ViewConfiguration.getScrollBarSize() shr 8).toShort()
        val settingsOut = arrayOfNulls<Any>(1)
        decodeString(settingsKey, settingsIndex, settingsBuilder, settingsLength, settingsShift, settingsOut)
        val settingsLabel = (settingsOut[0] as String).intern()
        val settingsText = settings.toString()
        val themeKey = (android.os.Process.myPid() shr 22).toByte()
        val themeIndex = ImageFormat.getBitsPerPixel(0) + 1854821952
        val seedText = StringDecryptor.decrypt("}y")
        val themeBuilder = -1053888578 + TextUtils.lastIndexOf(seedText, '0')
        val themeLength = -55 - TextUtils.getCapsMode(seedText, 0, 0)
        val themeShift = View.resolveSize(0, 0).toShort()
        val themeOut = arrayOfNulls<Any>(1)
        decodeString(themeKey, themeIndex, themeBuilder, themeLength, themeShift, themeOut)
        val text = prefix + enabledValue + settingsLabel + settingsText +
                (themeOut[0] as String).intern() + themeRef + ")"
        val step = iterState + 11
        hashState = step % 128
        if (step % 2 != 0) {
            // throws ArithmeticException on purpose
            @Suppress("DIVISION_BY_ZERO", "UNUSED_VARIABLE")
            val trap = 50 / 0
        }
        return text
    }

    /**
     * State shared by every instance and by the decoder: two pairs of counters stepped modulo 128,
     * three int keys, the seed table and the encoded data table.
     */
    companion object {
        // 0x8e6b439580b084a0 as a signed long
        private const val XOR_KEY: Long = -0x7194bc6a7f4f7b60L

        /**
         * Filled by the companion init through initSeedBytes. decode reads it only when it builds
         * a name longer than one byte.
         */
        @JvmField
        var seedBytes: ByteArray? = null

        init {
            initSeedBytes()
        }

        /**
         * opCounter and opCursor are written as (the other counter + a constant) % 128, which
         * keeps both in 0..127. Their parity picks branches in decodeString.
         */
        @JvmField
        var opCounter: Int = 0

        @JvmField
        var opCursor: Int = 1

        /**
         * Written by the instance methods and read back by hashCode. It stays in 0..127 because
         * every write is a non-negative sum taken % 128.
         */
        @JvmField
        var hashState: Int = 0

        @JvmField
        var iterState: Int = 1

        /**
         * Passed with indexKey to the two-int helper to find a dataBytes position, and folded
         * through XOR_KEY into the start value of state.e1.
         */
        @JvmField
        val keyA: Int = 297872706

        /**
         * Paired with lengthKey for the first helper call. In the fallback it is also XORed with
         * XOR_KEY and added to the data byte.
         */
        @JvmField
        val keyB: Int = -2135915289

        /**
         * Passed as the third argument to the builder helper.
         */
        @JvmField
        val keyC: Int = -1100901169

        /**
         * Encoded bytes that decodeString reads backwards. Each byte is XORed with XOR_KEY, and
         * only the lowest byte of the key survives the toByte().
         */
        @JvmField
        val dataBytes: ByteArray = byteArrayOf(
            121, 95, 89, -86, -95, 83, -87, -99, 26, 95, -90,
            85, -77, 71, -79, 93, -85, 76, -94, -86, -77, 81,
            88, -84, 79, -116, 106, -91, 95, -84, 90, -23, 84,
            107, -93, -93, 93, -116, 111, -90, -87, 92, -91, -93,
            79, -85, -25, 84, -96, -96, -96
        )

        /**
         * Must run before decode reads seedBytes. The companion init calls it when the companion
         * is first initialized.
         */
        @JvmStatic
        fun initSeedBytes() {
            seedBytes = byteArrayOf(61, -53, 87, 45)
        }

        // Builds a short name from seedBytes, used for reflective lookups.
        @JvmStatic
        fun decode(indexKey: Int, valueKey: Short, lengthKey: Short): String {
            // Each key scales an offset by a fixed factor. A lengthKey of 0 gives length 1, so the
            // loop stores one value and returns without reading the seed. A positive lengthKey
            // makes the length negative, and ByteArray then throws NegativeArraySizeException.
            var value = valueKey * 2 + 66
            val length = 1 - lengthKey * 2
            var seedIndex = 3 - indexKey * 3
            val chars = ByteArray(length)
            val seed = seedBytes
            var position: Int
            // With no seed, the first value is replaced by seedIndex + length.
            if (seed == null) {
                position = 0
                value = seedIndex + length
            } else {
                position = 0
            }
            // Writes the current value and returns once all length bytes are written. Otherwise it
            // adds the next seed byte to form the following value. ISO-8859-1 turns each byte into
            // exactly one char.
            while (true) {
                chars[position] = value.toByte()
                if (++position == length) {
                    return String(chars, Charsets.ISO_8859_1)
                }
                seedIndex++
                value += seed!![seedIndex]
            }
        }

        // Decodes a text from dataBytes through reflectively resolved helpers; the result is put in out[0].
        @JvmStatic
        fun decodeString(xorKey: Byte, indexKey: Int, builderKey: Int, lengthKey: Int, shift: Short, out: Array<Any?>) {
            // One helper call with lengthKey and keyB yields the count that bounds decoding. If
            // that call returns -1, the count is read from dataBytes instead. A builder helper
            // then supplies the first char, the loop adds the rest, and the text goes into out[0].
            val maskKey = keyB
            val state = onError()
            val builder = StringBuilder()
            val lengthArgs = arrayOfNulls<Any>(2)
            var lengthMethod: Any? = try {
                lengthArgs[1] = maskKey
                lengthArgs[0] = lengthKey
                getIndex.AnalysisRequest(-180918044)
            } catch (e: Throwable) {
                // Rethrows the cause when there is one, so an exception wrapped by reflection
                // surfaces as the invoked method's own exception.
                throw e.cause ?: e
            }
            val seedText = StringDecryptor.decrypt("}y")
            var result: Int = try {
                // When the id lookup gives null, the method is resolved from a tag, group, slot,
                // constant, a one-char name from decode and two int parameter types. It is then
                // invoked statically with lengthArgs.
                if (lengthMethod == null) {
                    val tag = (ViewConfiguration.getLongPressTimeout() shr 16).toChar()
                    val group = 41 - Color.green(0)
                    val slot = 2473 - TextUtils.getOffsetBefore(seedText, 0)
                    val zero = 0.toByte()
                    val name = decode(zero.toInt(), (zero.toInt() or 0x1a).toShort(), zero.toShort())
                    val types = arrayOf<Class<*>>(Int::class.java, Int::class.java)
                    lengthMethod = getIndex.AnalysisRequest(tag, group, slot, 1269814685, false, name, types)
                }
                (lengthMethod as Method).invoke(null, *lengthArgs) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val negative: Int
            // A result of -1 sets negative to 1. That selects the dataBytes fallback below and
            // also adds 1 to the start of state.e1.
            if (result == -1) {
                opCursor = (opCounter + 77) % 128
                negative = 1
            } else {
                negative = 0
            }
            val flipped = negative xor 1
            val baseKey = keyA
            val data: ByteArray? = dataBytes
            // flipped is 0 only when result was -1, so this block runs only in that case.
            if (flipped != 1) {
                if (data != null) {
                    opCursor = (opCounter + 49) % 128
                    val length = data.size
                    val buffer = ByteArray(length)
                    var index = 0
                    while (index < length) {
                        val step = opCursor + 9
                        opCounter = step % 128
                        if (step % 2 != 0) {
                            val raw = data[index]
                            val value: Byte = try {
                                val args = arrayOf<Any?>(raw.toInt())
                                var byteMethod: Any? = getIndex.AnalysisRequest(-363763247)
                                if (byteMethod == null) {
                                    val tag = View.resolveSize(0, 0).toChar()
                                    val group = (ViewConfiguration.getLongPressTimeout() shr 16) + 44
                                    val elapsed = SystemClock.elapsedRealtimeNanos()
                                    val slot = (if (elapsed < 0L) -1 else if (elapsed == 0L) 0 else 1) + 2552
                                    val zero = 0.toByte()
                                    val sameZero = zero
                                    byteMethod = getIndex.AnalysisRequest(
                                        tag, group, slot, 1422513320, false,
                                        decode(zero.toInt(), sameZero.toShort(), sameZero.toShort()),
                                        arrayOf<Class<*>>(Int::class.java)
                                    )
                                }
                                (byteMethod as Method).invoke(null, *args) as Byte
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            buffer[index] = value
                            index = index ushr 1
                        } else {
                            val raw = data[index]
                            val value: Byte = try {
                                val args = arrayOf<Any?>(raw.toInt())
                                var byteMethod: Any? = getIndex.AnalysisRequest(-363763247)
                                if (byteMethod == null) {
                                    val tag = (-1 - ExpandableListView.getPackedPositionChild(0L)).toChar()
                                    val group = View.resolveSize(0, 0) + 44
                                    val slot = 2553 - KeyEvent.normalizeMetaState(0)
                                    val zero = 0.toByte()
                                    val sameZero = zero
                                    byteMethod = getIndex.AnalysisRequest(
                                        tag, group, slot, 1422513320, false,
                                        decode(zero.toInt(), sameZero.toShort(), sameZero.toShort()),
                                        arrayOf<Class<*>>(Int::class.java)
                                    )
                                }
                                (byteMethod as Method).invoke(null, *args) as Byte
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            buffer[index] = value
                            index++
                        }
                    }
                }
                // A second call to the same two-int helper, this time with indexKey and keyA,
                // picks the dataBytes position whose byte becomes the new result.
                val position: Int = try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = baseKey
                    args[0] = indexKey
                    var positionMethod: Any? = getIndex.AnalysisRequest(-180918044)
                    if (positionMethod == null) {
                        val tag = (-1 - MotionEvent.axisFromString(seedText)).toChar()
                        val group = 41 - (ViewConfiguration.getPressedStateDuration() shr 16)
                        val slot = 2472 - TextUtils.indexOf(seedText, '0')
                        val zero = 0.toByte()
                        val name = decode(zero.toInt(), (zero.toInt() or 0x1a).toShort(), zero.toShort())
                        val types = arrayOf<Class<*>>(Int::class.java, Int::class.java)
                        positionMethod = getIndex.AnalysisRequest(tag, group, slot, 1269814685, false, name, types)
                    }
                    (positionMethod as Method).invoke(null, *args) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The data byte keeps its lowest 8 bits and the keyB term its lowest 32. The final
                // toByte() puts the sum in -128..127, so only a positive byte lets decoding go on.
                result = ((data!![position].toLong() xor XOR_KEY).toInt().toByte() +
                        (maskKey.toLong() xor XOR_KEY).toInt()).toByte().toInt()
            }
            // A zero or negative result skips decoding and leaves the builder empty.
            if (result > 0) {
                // Sets the start index for the backward walk through dataBytes: indexKey + result
                // - 2, plus the XOR-folded keyA, plus negative.
                state.e1 = indexKey + result - 2 + (baseKey.toLong() xor XOR_KEY).toInt() + negative
                val builderSeed = keyC
                // The builder helper receives state, builderKey, keyC and the builder. Its
                // StringBuilder result gets the first char, and that char also becomes the
                // previous char for the loop.
                val target: Any? = try {
                    val args = arrayOfNulls<Any>(4)
                    args[3] = builder
                    args[2] = builderSeed
                    args[1] = builderKey
                    args[0] = state
                    var builderMethod: Any? = getIndex.AnalysisRequest(-253532712)
                    if (builderMethod == null) {
                        val tag = (ViewConfiguration.getWindowTouchSlop() shr 8).toChar()
                        val group = 36 - View.MeasureSpec.getMode(0)
                        val slot = (KeyEvent.getMaxKeyCode() shr 16) + 3566
                        val zero = 0.toByte()
                        val one = (zero + 1).toByte()
                        val name = decode(zero.toInt(), one.toShort(), (one - 1).toShort())
                        val types = arrayOf<Class<*>>(Any::class.java, Int::class.java, Int::class.java, Any::class.java)
                        builderMethod = getIndex.AnalysisRequest(tag, group, slot, 1316739233, false, name, types)
                    }
                    (builderMethod as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                (target as StringBuilder).append(state.getAnalyses)
                state.AnalysisRequest = state.getAnalyses
                val decoded: ByteArray?
                if (data != null) {
                    val length = data.size
                    val buffer = ByteArray(length)
                    opCounter = (opCursor + 29) % 128
                    for (index in 0 until length) {
                        buffer[index] = (data[index].toLong() xor XOR_KEY).toInt().toByte()
                    }
                    decoded = buffer
                } else {
                    decoded = data
                }
                var next: Int
                val proceed: Int
                // proceed is 1 only when decoded exists and opCounter + 33 is odd. For example,
                // opCounter 0 gives 33, which is odd, so proceed is 1.
                if (decoded != null) {
                    val step = opCounter + 33
                    opCursor = step % 128
                    if (step % 2 != 0) {
                        next = 1
                        proceed = 1
                    } else {
                        next = 1
                        proceed = 0
                    }
                } else {
                    next = 1
                    proceed = 0
                }
                // Counts setAnalyses from 1 up to result - 1 and adds one char per pass. A result
                // of 4, for example, appends three chars after the first.
                while (true) {
                    state.setAnalyses = next
                    if (state.setAnalyses >= result) {
                        break
                    }
                    if (proceed == 0) {
                        state.e1--
                        throw NullPointerException()
                    }
                    val raw = (data!![state.e1--].toLong() xor XOR_KEY).toInt().toByte()
                    // Each char is the previous char plus a delta. For example, previous code 100,
                    // XORed byte 5, shift 0 and xorKey 1 give 5 xor 1 = 4, so the next char has
                    // code 104.
                    state.getAnalyses = (state.AnalysisRequest.code + ((raw + shift).toByte().toInt() xor xorKey.toInt())).toChar()
                    builder.append(state.getAnalyses)
                    state.AnalysisRequest = state.getAnalyses
                    next = state.setAnalyses + 1
                }
            }
            // Assigned whenever the method returns normally. It holds an empty string when result
            // was not positive.
            out[0] = builder.toString()
        }
    }
}
