/*
 * Immutable value object holding a title, text and button sizes, a stroke width, a progress size
 * and three ColorValue colors, with field-by-field equals and a 31-based hashCode. toString builds
 * its text by decoding one label piece per field through the companion's decodeShifted and
 * decodeBlocks, which write their result into a one-slot out array instead of returning it. Both
 * decoders call helper methods found by reflection through MethodCache, and decodeName supplies
 * the names for those lookups from seedBytes. The companion keeps two pairs of counters, each held
 * in 0..127 by modulo 128, that the accessors and decoders step as they run, shared by all
 * instances and threads.
 */
package com.zenmebex.liveness.sdk.customization

import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.zenmebex.internal.BlockCipherState
import com.zenmebex.internal.MethodCache
import com.zenmebex.internal.ShiftCipherState
import com.zenmebex.liveness.sdk.R
import java.lang.reflect.Method
import app.security.StringDecryptor

/**
 * Only title and titleColor are plain parameters kept in private backing fields behind custom
 * getters; the rest become read-only properties directly. Colors default to ResourceColor entries,
 * buttonSize and strokeWidth to 100, progressSize to 20, and the other nullable sizes to null.
 */
class CustomizationConfig(
    title: String? = null,
    val titleSize: Int? = null,
    val subtitleSize: Int? = null,
    titleColor: ColorValue = ResourceColor(R.color.customColor),
    val buttonSize: Int? = 100,
    val buttonRadius: Int? = null,
    val buttonColor: ColorValue = ResourceColor(R.color.ofColor),
    val strokeWidth: Int = 100,
    val progressSize: Int = 20,
    val progressColor: ColorValue = ResourceColor(R.color.secondaryColor)
) {
    /**
     * equals, hashCode and toString read this field and titleColorValue directly, so they do not
     * step the counters the way the getters do.
     */
    private val titleValue: String? = title
    private val titleColorValue: ColorValue = titleColor

    /**
     * Returns the color given at construction; each read also moves accessRound to accessTick plus
     * five, modulo 128.
     */
    val titleColor: ColorValue
        get() {
            val next = accessTick + 5
            accessRound = next % 128
            if (next % 2 != 0) {
                throw NullPointerException()
            }
            return titleColorValue
        }

    /**
     * Returns the stored title, setting accessTick to accessRound plus one modulo 128 and then
     * accessRound to that value plus 55 modulo 128; for example accessRound 10 gives accessTick 11
     * and accessRound 66.
     */
    val title: String?
        get() {
            val next = accessRound + 1
            var tick = next % 128
            accessTick = tick
            if (next % 2 == 0) {
                @Suppress("DIVISION_BY_ZERO", "UNUSED_VARIABLE")
                val unused = 29 / 0
            }
            tick += 55
            accessRound = tick % 128
            return titleValue
        }

    /**
     * Checks identity, then type, then title, then titleSize; only when the sizes match does it go
     * on to the remaining fields in declaration order, returning false at the first mismatch. Some
     * mismatch branches also update accessRound or accessTick before returning.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is CustomizationConfig) {
            return false
        }
        // Kotlin's != on nullable strings treats two null titles as equal and never throws for
        // null.
        if (titleValue != other.titleValue) {
            return false
        }
        if (titleSize == other.titleSize) {
            if (subtitleSize != other.subtitleSize) {
                accessRound = (accessTick + 13) % 128
                return false
            }
            // Colors are compared with their own equals, so whether two separately built
            // ColorValue objects match depends on that type.
            if (titleColorValue != other.titleColorValue) {
                return false
            }
            if (buttonSize != other.buttonSize) {
                accessRound = (accessTick + 39) % 128
                return false
            }
            if (buttonRadius != other.buttonRadius) {
                accessRound = (accessTick + 77) % 128
                val next = accessRound + 3
                accessTick = next % 128
                if (next % 2 == 0) {
                    throw NullPointerException()
                }
                return false
            }
            if (buttonColor != other.buttonColor) {
                return false
            }
            if (strokeWidth != other.strokeWidth) {
                return false
            }
            if (progressSize != other.progressSize) {
                return false
            }
            if (progressColor != other.progressColor) {
                accessTick = (accessRound + 93) % 128
                return false
            }
            return true
        }
        val next = accessTick + 47
        accessRound = next % 128
        return next % 2 != 0
    }

    /**
     * Folds the fields into one Int in declaration order: each step adds the next field's hash to
     * the running total and multiplies by 31, with overflow simply wrapping. With a null title and
     * titleSize 5 the total is 0 after the title and (0 + 5) * 31 = 155 after the size, before
     * subtitleSize is added.
     */
    override fun hashCode(): Int {
        val next = accessTick + 83
        accessRound = next % 128
        if (next % 2 != 0) {
            throw NullPointerException()
        }
        // Starts at 0 so a null buttonRadius adds nothing; the null branch below only steps the
        // counters.
        var buttonRadiusHash = 0
        var result = (titleValue?.hashCode() ?: 0) * 31
        result = (result + (titleSize?.hashCode() ?: 0)) * 31
        val subtitleSizeHash: Int
        if (subtitleSize == null) {
            val step = accessRound + 35
            accessTick = step % 128
            subtitleSizeHash = if (step % 2 == 0) 1 else 0
        } else {
            subtitleSizeHash = subtitleSize.hashCode()
        }
        result = (result + subtitleSizeHash) * 31
        // titleColorValue is non-null by type, so its hash is used without a null check; the same
        // holds for the other ColorValue fields and the two Int fields at the end.
        result = (titleColorValue.hashCode() + result) * 31
        val buttonSizeHash: Int
        if (buttonSize == null) {
            accessTick = (accessRound + 63) % 128
            buttonSizeHash = 0
        } else {
            buttonSizeHash = buttonSize.hashCode()
        }
        result = (result + buttonSizeHash) * 31
        if (buttonRadius == null) {
            accessRound = (accessTick + 71) % 128
            accessTick = (accessRound + 1) % 128
        } else {
            buttonRadiusHash = buttonRadius.hashCode()
        }
        result = (result + buttonRadiusHash) * 31
        result = (buttonColor.hashCode() + result) * 31
        result = (strokeWidth.hashCode() + result) * 31
        result = (progressSize.hashCode() + result) * 31
        // The last field is added without a further multiplication by 31.
        return progressColor.hashCode() + result
    }

    /**
     * Produces label, value, label, value for all ten fields in declaration order. Each label
     * piece is decoded into its own one-element array and read back as a String, with the length
     * argument deciding how many characters it has; interning makes equal pieces share one
     * instance.
     */
    override fun toString(): String {
        // key is used only as input to TextUtils calls that compute numeric arguments below.
        val key = StringDecryptor.decrypt("")
        val beforeTitleOut = arrayOfNulls<Any>(1)
        decodeShifted(
            TextUtils.indexOf(key, key) + 10,
            "",
            false,
            190 - (ViewConfiguration.getScrollDefaultDelay() shr 16),
            34 - Color.argb(0, 0, 0, 0),
            beforeTitleOut
        )
        val beforeTitle = (beforeTitleOut[0] as String).intern()

        val beforeTitleSizeOut = arrayOfNulls<Any>(1)
        decodeShifted(
            1 - (ViewConfiguration.getKeyRepeatTimeout() shr 16),
            "",
            true,
            179 - TextUtils.getOffsetBefore(key, 0),
            ImageFormat.getBitsPerPixel(0) + 12,
            beforeTitleSizeOut
        )
        val beforeTitleSize = (beforeTitleSizeOut[0] as String).intern()

        // complexToFloat(0) is 0.0, so complexSign is 0 and this piece asks decodeBlocks for 11
        // characters.
        val complexToFloat = TypedValue.complexToFloat(0)
        val complexSign = if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1
        val beforeSubtitleSizeOut = arrayOfNulls<Any>(1)
        decodeBlocks("", 11 - complexSign, beforeSubtitleSizeOut)
        val beforeSubtitleSize = (beforeSubtitleSizeOut[0] as String).intern()

        val beforeTitleColorOut = arrayOfNulls<Any>(1)
        // Drawable.resolveOpacity returns its first argument when both are equal, so it is 0 here
        // and the rotation argument is 2.
        decodeShifted(
            Drawable.resolveOpacity(0, 0) + 2,
            "",
            false,
            180 - (ViewConfiguration.getMaximumFlingVelocity() shr 16),
            12 - TextUtils.getTrimmedLength(key),
            beforeTitleColorOut
        )
        val beforeTitleColor = (beforeTitleColorOut[0] as String).intern()

        val beforeButtonSizeOut = arrayOfNulls<Any>(1)
        decodeBlocks("", (ViewConfiguration.getScrollDefaultDelay() shr 16) + 12, beforeButtonSizeOut)
        val beforeButtonSize = (beforeButtonSizeOut[0] as String).intern()

        val beforeButtonRadiusOut = arrayOfNulls<Any>(1)
        decodeBlocks("", TextUtils.lastIndexOf(key, '0', 0) + 13, beforeButtonRadiusOut)
        val beforeButtonRadius = (beforeButtonRadiusOut[0] as String).intern()

        val beforeButtonColorOut = arrayOfNulls<Any>(1)
        decodeShifted(
            3 - (ViewConfiguration.getWindowTouchSlop() shr 8),
            "",
            false,
            183 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24),
            18 - (ViewConfiguration.getLongPressTimeout() shr 16),
            beforeButtonColorOut
        )
        val beforeButtonColor = (beforeButtonColorOut[0] as String).intern()

        // The length of the zero vector is 0, so pointSign is 0 and this piece is 20 characters
        // long.
        val pointLength = PointF.length(0.0f, 0.0f)
        val pointSign = if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1
        val beforeStrokeWidthOut = arrayOfNulls<Any>(1)
        decodeBlocks("", pointSign + 20, beforeStrokeWidthOut)
        val beforeStrokeWidth = (beforeStrokeWidthOut[0] as String).intern()

        val beforeProgressSizeOut = arrayOfNulls<Any>(1)
        // A packed position of 0 is a group position, type 0, so this piece is 15 characters long.
        decodeBlocks("", 15 - ExpandableListView.getPackedPositionType(0L), beforeProgressSizeOut)
        val beforeProgressSize = (beforeProgressSizeOut[0] as String).intern()

        val beforeProgressColorOut = arrayOfNulls<Any>(1)
        // This last label is read straight from its out array inside the concatenation below.
        decodeBlocks("", KeyEvent.normalizeMetaState(0) + 13, beforeProgressColorOut)

        // String + accepts any value, so a null size appears as the text null and each color uses
        // its own toString.
        val text = beforeTitle + titleValue + beforeTitleSize + titleSize + beforeSubtitleSize + subtitleSize +
            beforeTitleColor + titleColorValue + beforeButtonSize + buttonSize + beforeButtonRadius +
            buttonRadius + beforeButtonColor + buttonColor + beforeStrokeWidth + strokeWidth +
            beforeProgressSize + progressSize + (beforeProgressColorOut[0] as String).intern() +
            progressColor + ""
        val next = accessRound + 35
        accessTick = next % 128
        if (next % 2 == 0) {
            throw NullPointerException()
        }
        return text
    }

    companion object {
        /**
         * Declared before the init block so the block's assignment runs after this null
         * initializer; with the order swapped, seedBytes would end up null.
         */
        @JvmField
        var seedBytes: ByteArray? = null

        init {
            // Runs once when the companion is initialized, before any decoder can reach
            // decodeName, so decodeName sees a non-null table.
            initSeedBytes()
        }

        // Counters that drive the opaque branches of the string decoders.
        @JvmField
        var cipherRound = 0

        @JvmField
        var cipherTick = 1

        // Counters that drive the opaque branches of the accessors.
        @JvmField
        var accessRound = 0

        @JvmField
        var accessTick = 1

        /**
         * charKey goes with every shifted character to the mapping method in decodeShifted; the
         * four Char constants feed the two mixing steps of decodeBlocks, an add key into each mix
         * and a shift key as the last argument of each reflective call.
         */
        const val charKey: Int = 1463744921
        const val secondAddKey: Char = '\u1765'
        const val secondShiftKey: Char = '\u0ec4'
        const val firstAddKey: Char = '\ud6fe'
        const val firstShiftKey: Char = '\u03b4'

        @JvmStatic
        fun initSeedBytes() {
            // Installs an empty table; decodeName reads from it only for names longer than one
            // character.
            seedBytes = byteArrayOf()
        }

        // Builds a reflective method name from seedBytes.
        @JvmStatic
        fun decodeName(lengthSeed: Byte, start: Int, offsetSeed: Byte): String {
            val length = lengthSeed * 3 + 1
            var value = 122 - start
            var position = offsetSeed * 2 + 4
            val bytes = ByteArray(length)
            val seed = seedBytes
            var step: Int
            var count: Int
            if (seed == null) {
                step = length
                count = 0
            } else {
                count = 0
                bytes[count++] = value.toByte()
                if (count == length) {
                    return String(bytes, Charsets.ISO_8859_1)
                }
                step = seed[position].toInt()
            }
            while (true) {
                value += -step
                position++
                bytes[count++] = value.toByte()
                if (count == length) {
                    break
                }
                step = seed!![position].toInt()
            }
            return String(bytes, Charsets.ISO_8859_1)
        }

        // Shifts, maps, rotates and optionally reverses the characters of an encoded string.
        @JvmStatic
        fun decodeShifted(rotation: Int, encoded: String, reverse: Boolean, offset: Int, length: Int, out: Array<Any?>) {
            val next = cipherRound + 95
            cipherTick = next % 128
            if (next % 2 == 0) {
                encoded.toCharArray()
                throw NullPointerException()
            }
            val chars = encoded.toCharArray()
            cipherTick = (cipherRound + 57) % 128
            val state = ShiftCipherState()
            // A var because the reverse step swaps in a new array.
            var result = CharArray(length)
            state.index = 0
            // The loop reads state.index anew each pass and ends only when it reaches length; no
            // line here increments it, so moving forward rests on the second reflective call,
            // which receives state.
            while (true) {
                val position = state.index
                if (position >= length) {
                    break
                }
                state.current = chars[position]
                // toChar keeps the low 16 bits, so a sum above 65535 wraps around.
                val shifted = (offset + state.current.code).toChar()
                result[position] = shifted
                val key = charKey
                val mapped = try {
                    val args = arrayOf<Any?>(shifted.code, key)
                    // A cached Method for this id is reused; MethodCache.resolve is consulted only
                    // when the cache returns null.
                    var method: Any? = MethodCache.cached(-1173746958)
                    if (method == null) {
                        val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
                        val cpuTimeSign = if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1
                        val zero: Byte = 0
                        val intType: Class<*> = Int::class.java
                        method = MethodCache.resolve(
                            (cpuTimeSign + 31980).toChar(),
                            Drawable.resolveOpacity(0, 0) + 42,
                            Color.green(0) + 1336,
                            76724107,
                            false,
                            decodeName(zero, (zero.toInt() or 0xf).toByte().toInt(), zero),
                            arrayOf(intType, intType)
                        )
                    }
                    (method as Method).invoke(null, *args) as Char
                } catch (e: Throwable) {
                    // Method.invoke wraps the callee's exception in InvocationTargetException, so
                    // rethrowing the cause hands the caller the original exception; failures
                    // without a cause, such as a bad cast to Char, are rethrown as they are.
                    throw e.cause ?: e
                }
                // The mapped character overwrites the shifted one stored just above.
                result[position] = mapped
                try {
                    val args = arrayOf<Any?>(state, state)
                    var method: Any? = MethodCache.cached(-1931793624)
                    if (method == null) {
                        val zero: Byte = 0
                        method = MethodCache.resolve(
                            (1025 - Color.red(0)).toChar(),
                            41 - Color.argb(0, 0, 0, 0),
                            3041 - Drawable.resolveOpacity(0, 0),
                            843290193,
                            false,
                            decodeName(zero, (zero.toInt() or 0xb).toByte().toInt(), zero),
                            arrayOf<Class<*>>(Any::class.java, Any::class.java)
                        )
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // A positive rotation moves the first rotation characters to the end: with input abcde
            // and rotation 2 the result is cdeab. rotation must not exceed length, or the second
            // copy gets a negative count and arraycopy throws; rotation equal to length leaves the
            // text unchanged.
            if (rotation > 0) {
                state.rotation = rotation
                // Both arraycopy calls must read from the unrotated text while writing into
                // result, hence the copy.
                val copy = CharArray(length)
                System.arraycopy(result, 0, copy, 0, length)
                System.arraycopy(copy, 0, result, length - state.rotation, state.rotation)
                System.arraycopy(copy, state.rotation, result, 0, length - state.rotation)
            }
            // Reversal runs after rotation, so cdeab from the example above becomes baedc.
            if (reverse) {
                val reversed = CharArray(length)
                state.index = 0
                while (true) {
                    val position = state.index
                    if (position >= length) {
                        // When the loop finishes, cipherRound is stepped and the reversed array
                        // replaces result for the final String.
                        cipherRound = (cipherTick + 7) % 128
                        result = reversed
                        break
                    }
                    // Position 0 takes the last character and position length - 1 the first.
                    reversed[position] = result[length - position - 1]
                    try {
                        val args = arrayOf<Any?>(state, state)
                        var method: Any? = MethodCache.cached(-1931793624)
                        if (method == null) {
                            val zero: Byte = 0
                            method = MethodCache.resolve(
                                (1025 - ExpandableListView.getPackedPositionGroup(0L)).toChar(),
                                (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 41,
                                (android.os.Process.myTid() shr 22) + 3041,
                                843290193,
                                false,
                                decodeName(zero, (zero.toInt() or 0xb).toByte().toInt(), zero),
                                arrayOf<Class<*>>(Any::class.java, Any::class.java)
                            )
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
            }
            out[0] = String(result)
        }

        // Decodes an encoded string two characters at a time in 16 mixing rounds.
        @JvmStatic
        fun decodeBlocks(encoded: String, length: Int, out: Array<Any?>) {
            val chars = encoded.toCharArray()
            cipherRound = (cipherTick + 103) % 128
            val state = BlockCipherState()
            // Sized to the input rather than length because whole pairs are written before
            // trimming.
            val result = CharArray(chars.size)
            state.index = 0
            val block = CharArray(2)
            // As in decodeShifted, the loop ends only when state.index reaches the input size, so
            // advancing it rests on the final reflective call of each pair, which receives state.
            while (true) {
                var position = state.index
                if (position >= chars.size) {
                    break
                }
                var round = cipherRound
                val next = round + 11
                cipherTick = next % 128
                var pass: Int
                if (next % 2 == 0) {
                    block[1] = chars[position]
                    block[1] = chars[position shl 1]
                    pass = 1
                } else {
                    // Left half goes in block[0], right half in block[1]; in this branch pass
                    // starts at 0, giving the full 16 passes.
                    block[0] = chars[position]
                    position++
                    block[1] = chars[position]
                    pass = 0
                }
                round += 67
                cipherTick = round % 128
                // sum starts at 58224 and drops by 40503 after every pass: 17721 after the first,
                // -22782 after the second and 58224 - 16 * 40503 = -589824 after the last, well
                // within Int range.
                var sum = 58224
                while (pass < 16) {
                    val right = block[1]
                    val left = block[0].code
                    // -0x55fa8a6c57de1e67L is 0xaa057593a821e199 as a signed long
                    val firstMix = (left + sum) xor ((left shl 4) + (firstAddKey.code.toLong() xor -0x55fa8a6c57de1e67L).toInt().toChar().code)
                    val firstShift = left ushr 5
                    val shiftKey = firstShiftKey
                    val mixed = try {
                        val args = arrayOf<Any?>(right.code, firstMix, firstShift, shiftKey.code)
                        var method: Any? = MethodCache.cached(-1107524369)
                        if (method == null) {
                            val minVolume = AudioTrack.getMinVolume()
                            val volumeSign = if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1
                            val zero: Byte = 0
                            val intType: Class<*> = Int::class.java
                            method = MethodCache.resolve(
                                (52251 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)).toChar(),
                                volumeSign + 47,
                                1611 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24),
                                56899990,
                                false,
                                decodeName(zero, (zero.toInt() or 0x37).toByte().toInt(), zero),
                                arrayOf(intType, intType, intType, intType)
                            )
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    block[1] = mixed
                    // The left half is then updated the same way from the new right half and the
                    // second pair of keys, so each pass changes both halves in turn, as in a
                    // Feistel network.
                    val otherLeft = block[0]
                    val mixedCode = mixed.code
                    val secondMix = (mixedCode + sum) xor ((mixedCode shl 4) + (secondAddKey.code.toLong() xor -0x55fa8a6c57de1e67L).toInt().toChar().code)
                    val secondShift = mixedCode ushr 5
                    val otherShiftKey = secondShiftKey
                    val remixed = try {
                        val args = arrayOf<Any?>(otherLeft.code, secondMix, secondShift, otherShiftKey.code)
                        // Both mixing steps look up the same method id, so one cached Method
                        // serves both.
                        var method: Any? = MethodCache.cached(-1107524369)
                        if (method == null) {
                            val zero: Byte = 0
                            val intType: Class<*> = Int::class.java
                            method = MethodCache.resolve(
                                (52251 - Color.green(0)).toChar(),
                                47 - (ViewConfiguration.getKeyRepeatDelay() shr 16),
                                View.getDefaultSize(0, 0) + 1611,
                                56899990,
                                false,
                                decodeName(zero, (zero.toInt() or 0x37).toByte().toInt(), zero),
                                arrayOf(intType, intType, intType, intType)
                            )
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    block[0] = remixed
                    sum -= 40503
                    pass++
                }
                // The pair is written back at state.index and state.index + 1, the slots it was
                // read from.
                val stored = state.index
                result[stored] = block[0]
                result[stored + 1] = block[1]
                try {
                    val args = arrayOf<Any?>(state, state)
                    var method: Any? = MethodCache.cached(-2071584778)
                    if (method == null) {
                        val zero: Byte = 0
                        method = MethodCache.resolve(
                            Color.red(0).toChar(),
                            (ViewConfiguration.getScrollBarSize() shr 8) + 43,
                            2279 - View.resolveSizeAndState(0, 0, 0),
                            975086223,
                            false,
                            decodeName(zero, zero.toInt(), zero),
                            arrayOf<Class<*>>(Any::class.java, Any::class.java)
                        )
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Only the first length characters are kept, so length 0 yields an empty string and a
            // length above the input size throws.
            out[0] = String(result, 0, length)
        }
    }
}
