/*
 * Holds eighteen ConfigHolder values, each built once per instance as a MessageHandlerTask from an
 * integer id and, for three of them, a FrameMode, and compares, hashes and prints them in
 * declaration order. The companion object keeps four counters shared by all instances.
 * getBorderStyle, equals, hashCode and toString read and rewrite phaseSeed and phaseIndex, and
 * three of them throw depending on the parity of the value they compute. toString alternates field
 * values with labels produced by decryptPairs or decryptSequence, which transform chars through
 * methods found with ReflectCache and invoked by reflection.
 */
package com.zenmebex.liveness.sdk.customization

import android.graphics.Color
import android.media.AudioTrack
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.zenmebex.internal.PairCursor
import com.zenmebex.internal.ReflectCache
import com.zenmebex.internal.SequenceCursor
import java.lang.reflect.Method
import app.security.StringDecryptor

/**
 * Every property initializer below runs on each construction, so one StyleSet builds eighteen
 * MessageHandlerTask objects; the constructor parameter plays no part in them.
 */
class StyleSet(@Suppress("UNUSED_PARAMETER") defaultsMask: Int) {
    @JvmField val primaryStyle: ConfigHolder = MessageHandlerTask(2131689472)
    @JvmField val secondaryStyle: ConfigHolder = MessageHandlerTask(2131689474, FrameMode.FACE_LEFT)
    @JvmField val accentStyle: ConfigHolder = MessageHandlerTask(2131689475, FrameMode.FACE_RIGHT)
    @JvmField val surfaceStyle: ConfigHolder = MessageHandlerTask(2131689476, FrameMode.LEVEL)
    @JvmField val backgroundStyle: ConfigHolder = MessageHandlerTask(2131689477)
    @JvmField val textStyle: ConfigHolder = MessageHandlerTask(2131689478)
    @JvmField val hintStyle: ConfigHolder = MessageHandlerTask(2131689479)
    @JvmField val errorStyle: ConfigHolder = MessageHandlerTask(2131689480)
    @JvmField val disabledStyle: ConfigHolder = MessageHandlerTask(2131689481)
    @JvmField val pressedStyle: ConfigHolder = MessageHandlerTask(2131689482)
    @JvmField val selectedStyle: ConfigHolder = MessageHandlerTask(2131689484)
    @JvmField val focusedStyle: ConfigHolder = MessageHandlerTask(2131689486)
    @JvmField val borderStyle: ConfigHolder = MessageHandlerTask(2131689487)
    @JvmField val shadowStyle: ConfigHolder = MessageHandlerTask(2131689488)
    @JvmField val iconStyle: ConfigHolder = MessageHandlerTask(2131689489)
    @JvmField val overlayStyle: ConfigHolder = MessageHandlerTask(2131689490)
    @JvmField val dividerStyle: ConfigHolder = MessageHandlerTask(2131689491)
    @JvmField val rippleStyle: ConfigHolder = MessageHandlerTask(2131689492)

    /**
     * Delegates to the primary constructor with 0, giving the same field values as any other
     * argument.
     */
    constructor() : this(0)

    /**
     * Worked case: with phaseSeed at its starting value 1, next is 114, which is even, so nothing
     * is thrown; phaseIndex becomes 114 and then 12, and borderStyle is returned. phaseSeed is not
     * written here, so repeated calls see the same parity until another method changes phaseSeed.
     */
    fun getBorderStyle(): ConfigHolder {
        var seed = phaseSeed
        val next = seed + 113
        phaseIndex = next % 128
        if (next % 2 != 0) {
            // Counter guard: throws ArithmeticException when the parity check fires
            @Suppress("DIVISION_BY_ZERO", "UNUSED_VARIABLE")
            val guard = 69 / 0
        }
        // Only the local copy moves, and this second write replaces the phaseIndex set above, so
        // after a normal return phaseIndex equals (phaseSeed + 11) % 128.
        seed += 11
        phaseIndex = seed % 128
        return borderStyle
    }

    /**
     * Fields are compared in declaration order and the first differing field decides the result;
     * most mismatches return false at once, while a mismatch in surfaceStyle, shadowStyle or
     * dividerStyle falls through the nested blocks to the final return false.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StyleSet) return false
        if (primaryStyle != other.primaryStyle) {
            // Result depends on the parity of the shared counter
            val seed = phaseSeed
            // With phaseSeed 1, next is 46 and outcome is false; with phaseSeed 2, next is 47 and
            // outcome is true. phaseIndex ends as (phaseSeed + 109) % 128, replacing the value
            // just written.
            val next = seed + 45
            phaseIndex = next % 128
            val outcome = next % 2 != 0
            phaseIndex = (seed + 109) % 128
            return outcome
        }
        if (secondaryStyle != other.secondaryStyle) return false
        if (accentStyle != other.accentStyle) return false
        if (surfaceStyle == other.surfaceStyle) {
            if (backgroundStyle != other.backgroundStyle) return false
            if (textStyle != other.textStyle) return false
            if (hintStyle != other.hintStyle) return false
            if (errorStyle != other.errorStyle) {
                // Unlike the other early returns, this one writes phaseSeed, which changes the
                // parity later seen by getBorderStyle, hashCode, toString and the primaryStyle
                // branch above; for example phaseIndex 12 makes phaseSeed 5.
                phaseSeed = (phaseIndex + 121) % 128
                return false
            }
            if (disabledStyle != other.disabledStyle) return false
            if (pressedStyle != other.pressedStyle) return false
            if (selectedStyle != other.selectedStyle) return false
            if (focusedStyle != other.focusedStyle) return false
            if (borderStyle != other.borderStyle) {
                phaseIndex = (phaseSeed + 117) % 128
                return false
            }
            if (shadowStyle == other.shadowStyle) {
                if (iconStyle != other.iconStyle) return false
                if (overlayStyle != other.overlayStyle) {
                    phaseIndex = (phaseSeed + 111) % 128
                    return false
                }
                if (dividerStyle == other.dividerStyle) {
                    if (rippleStyle != other.rippleStyle) return false
                    return true
                }
            }
        }
        return false
    }

    override fun hashCode(): Int {
        // phaseIndex here is phaseSeed + 57 and next below is phaseSeed + 74, so the exception
        // fires exactly when phaseSeed is even. From the starting value 1: phaseIndex 58, next 75,
        // phaseSeed becomes 75, no throw; the next call gives phaseIndex 4, next 21, phaseSeed 21.
        // An odd phaseSeed stays odd here; only a write such as the one in equals can make it
        // even.
        phaseIndex = (phaseSeed + 57) % 128
        // Standard 31-multiplier fold over all eighteen field hashes in declaration order,
        // wrapping on Int overflow.
        var result = primaryStyle.hashCode()
        result = 31 * result + secondaryStyle.hashCode()
        result = 31 * result + accentStyle.hashCode()
        result = 31 * result + surfaceStyle.hashCode()
        result = 31 * result + backgroundStyle.hashCode()
        result = 31 * result + textStyle.hashCode()
        result = 31 * result + hintStyle.hashCode()
        result = 31 * result + errorStyle.hashCode()
        result = 31 * result + disabledStyle.hashCode()
        result = 31 * result + pressedStyle.hashCode()
        result = 31 * result + selectedStyle.hashCode()
        result = 31 * result + focusedStyle.hashCode()
        result = 31 * result + borderStyle.hashCode()
        result = 31 * result + shadowStyle.hashCode()
        result = 31 * result + iconStyle.hashCode()
        result = 31 * result + overlayStyle.hashCode()
        result = 31 * result + dividerStyle.hashCode()
        result = 31 * result + rippleStyle.hashCode()
        val next = phaseIndex + 17
        phaseSeed = next % 128
        if (next % 2 == 0) {
            throw NullPointerException()
        }
        return result
    }

    /**
     * Each label is requested with an empty input and a length computed from platform calls, and
     * comes back in slot 0 of a one-element array; the cast to String relies on the decoder having
     * written that slot, which both decoders do as their last step.
     */
    override fun toString(): String {
        val sb = StringBuilder()
        val label0 = arrayOfNulls<Any>(1)
        decryptPairs("", Color.alpha(0) + 18, label0)
        sb.append((label0[0] as String).intern())
        sb.append(primaryStyle)
        val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
        val label1 = arrayOfNulls<Any>(1)
        decryptSequence("", if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1, label1)
        sb.append((label1[0] as String).intern())
        sb.append(secondaryStyle)
        val label2 = arrayOfNulls<Any>(1)
        decryptPairs("", (ViewConfiguration.getKeyRepeatDelay() shr 16) + 12, label2)
        sb.append((label2[0] as String).intern())
        sb.append(accentStyle)
        val label3 = arrayOfNulls<Any>(1)
        decryptPairs("", 13 - Color.blue(0), label3)
        sb.append((label3[0] as String).intern())
        sb.append(surfaceStyle)
        val label4 = arrayOfNulls<Any>(1)
        decryptPairs("", 10 - View.MeasureSpec.getSize(0), label4)
        sb.append((label4[0] as String).intern())
        sb.append(backgroundStyle)
        val label5 = arrayOfNulls<Any>(1)
        decryptPairs("", (ViewConfiguration.getScrollDefaultDelay() shr 16) + 11, label5)
        sb.append((label5[0] as String).intern())
        sb.append(textStyle)
        // Computed once and reused for the length arguments of label6 and label11.
        val empty = StringDecryptor.decode("")
        val label6 = arrayOfNulls<Any>(1)
        decryptPairs("", 11 - TextUtils.getOffsetAfter(empty, 0), label6)
        sb.append((label6[0] as String).intern())
        sb.append(hintStyle)
        val label7 = arrayOfNulls<Any>(1)
        decryptSequence("", ViewConfiguration.getDoubleTapTimeout() shr 16, label7)
        sb.append((label7[0] as String).intern())
        sb.append(errorStyle)
        val label8 = arrayOfNulls<Any>(1)
        decryptPairs("", View.MeasureSpec.getMode(0) + 12, label8)
        sb.append((label8[0] as String).intern())
        sb.append(disabledStyle)
        val label9 = arrayOfNulls<Any>(1)
        decryptSequence("", View.resolveSize(0, 0), label9)
        sb.append((label9[0] as String).intern())
        sb.append(pressedStyle)
        val label10 = arrayOfNulls<Any>(1)
        decryptSequence("", ViewConfiguration.getScrollBarFadeDuration() shr 16, label10)
        sb.append((label10[0] as String).intern())
        sb.append(selectedStyle)
        val label11 = arrayOfNulls<Any>(1)
        decryptSequence("", TextUtils.lastIndexOf(empty, '0', 0, 0) + 1, label11)
        sb.append((label11[0] as String).intern())
        sb.append(focusedStyle)
        val label12 = arrayOfNulls<Any>(1)
        decryptPairs("", (ViewConfiguration.getPressedStateDuration() shr 16) + 10, label12)
        sb.append((label12[0] as String).intern())
        sb.append(borderStyle)
        val label13 = arrayOfNulls<Any>(1)
        decryptSequence("", ExpandableListView.getPackedPositionGroup(0L), label13)
        sb.append((label13[0] as String).intern())
        sb.append(shadowStyle)
        val label14 = arrayOfNulls<Any>(1)
        decryptSequence("", View.combineMeasuredStates(0, 0), label14)
        sb.append((label14[0] as String).intern())
        sb.append(iconStyle)
        val label15 = arrayOfNulls<Any>(1)
        decryptPairs("", 10 - (ViewConfiguration.getScrollBarSize() shr 8), label15)
        sb.append((label15[0] as String).intern())
        sb.append(overlayStyle)
        val label16 = arrayOfNulls<Any>(1)
        decryptPairs("", View.MeasureSpec.makeMeasureSpec(0, 0) + 9, label16)
        sb.append((label16[0] as String).intern())
        sb.append(dividerStyle)
        val label17 = arrayOfNulls<Any>(1)
        decryptSequence("", ViewConfiguration.getTouchSlop() shr 8, label17)
        sb.append((label17[0] as String).intern())
        sb.append(rippleStyle)
        sb.append("")
        // next is phaseSeed + 5, so the exception fires when phaseSeed is even; from 1, or from
        // any odd value left by hashCode, next is even and the text is returned.
        val next = phaseSeed + 5
        phaseIndex = next % 128
        if (next % 2 != 0) {
            throw NullPointerException()
        }
        return sb.toString()
    }

    /**
     * These mutable statics are shared by every StyleSet and both decoders, so every instance and
     * thread reads and writes the same counters.
     */
    companion object {
        @JvmField
        var keyBytes: ByteArray? = null

        /**
         * Runs at class initialization after keyBytes is set to null, so keyBytes holds initKey's
         * array before any decoder or decryptString call reads it.
         */
        init {
            initKey()
        }

        /**
         * stepIndex and stepSeed are written only by the decoders, phaseIndex and phaseSeed only
         * by the instance methods; every write is a non-negative sum taken % 128, so all four stay
         * in 0..127.
         */
        @JvmField
        var stepIndex = 0

        @JvmField
        var stepSeed = 1

        @JvmField
        var phaseIndex = 0

        @JvmField
        var phaseSeed = 1

        /**
         * In decryptPairs, xorKeyU and xorKeyS enter the strides computed from the left half and
         * from the new right half, and xorKeyV and xorKeyT are the fourth arguments of the two
         * mixing calls; xorKeyW is the seed in decryptSequence.
         */
        @JvmField
        val xorKeyS = '\uDD4F'

        @JvmField
        val xorKeyT = '\uDFF3'

        @JvmField
        val xorKeyU = '\uC309'

        @JvmField
        val xorKeyV = '\uEAB6'

        @JvmField
        val xorKeyW = 2645425194322467192L

        @JvmStatic
        fun initKey() {
            // This empty array is the table decryptString reads.
            keyBytes = byteArrayOf()
        }

        // Rebuilds a short name from keyBytes, used for reflective method lookups
        @JvmStatic
        fun decryptString(length: Int, start: Short, end: Short): String {
            // The output holds 1 - 2*start bytes and the loop ends after writing index last =
            // -2*start, so start must be 0 or negative. With start 0, as in every call shown, one
            // byte equal to 122 - 5*length is written and the method returns before the table is
            // read.
            val doubledStart = start * 2
            var value = 122 - length * 5
            var position = 3 - end * 2
            val result = ByteArray(1 - doubledStart)
            val last = 0 - doubledStart
            val table = keyBytes
            var index: Int
            // Both branches start at index 0; a null table only shifts the first value by last,
            // which is 0 when start is 0.
            if (table == null) {
                index = 0
                value = last + value
            } else {
                index = 0
            }
            while (true) {
                position++
                result[index] = value.toByte()
                // Checked before index++ and before the table is read, so the byte just written at
                // last is the final one.
                if (index == last) {
                    return String(result, Charsets.ISO_8859_1)
                }
                index++
                value += table!![position]
            }
        }

        // Decodes a char sequence: each char is mixed reflectively with a key char and its offset
        @JvmStatic
        fun decryptSequence(encrypted: String, length: Int, result: Array<Any?>) {
            stepIndex = (stepSeed + 13) % 128
            val chars = encrypted.toCharArray()
            val cursor = SequenceCursor()
            val seed = xorKeyW
            // unpack receives a constant XORed with xorKeyW, the chars and the requested length;
            // the first four chars of its result form a key block indexed by position % 4, and
            // only the chars after them become the output.
            val decryptedChars = SequenceCursor.unpack(0xa63ad900de98edcL xor seed, chars, length)
            cursor.position = 4
            stepIndex = (stepSeed + 67) % 128
            // Nothing in this loop body sets cursor.position; only the reflected call on cursor
            // below can move it, and the loop ends once it reaches the array size. stepIndex and
            // stepSeed are written but no decoded value depends on them.
            while (cursor.position < decryptedChars.size) {
                val position = cursor.position
                stepSeed = (stepIndex + 35) % 128
                val offset = position - 4
                cursor.offset = offset
                val op2 = decryptedChars[position]
                val op3 = decryptedChars[position % 4]
                // Each char is XORed with the key-block char at position % 4 and passed as a Long
                // with its offset past the key block and the seed; for position 6 the key char is
                // at index 2 and the offset is 2.
                val args = arrayOf<Any?>((op2.code xor op3.code).toLong(), offset.toLong(), seed)
                // When lookup returns null the method is resolved below with three long parameters
                // and invoked statically; rethrowing the cause unwraps the
                // InvocationTargetException that Method.invoke uses for exceptions thrown by the
                // target.
                var method: Any? = try {
                    ReflectCache.lookup(-8072038)
                } catch (throwable: Throwable) {
                    throw throwable.cause ?: throwable
                }
                val empty = StringDecryptor.decode("")
                decryptedChars[position] = try {
                    if (method == null) {
                        val marker = TextUtils.indexOf(empty, empty, 0).toChar()
                        val first = Color.blue(0) + 40
                        val second = (ViewConfiguration.getEdgeSlop() shr 16) + 119
                        val name = StringDecryptor.decode("")
                        val longType = Long::class.javaPrimitiveType!!
                        method = ReflectCache.resolve(
                            marker, first, second, 1092381155, false, name,
                            arrayOf<Class<*>>(longType, longType, longType)
                        )
                    }
                    (method as Method).invoke(null, *args) as Char
                } catch (throwable: Throwable) {
                    throw throwable.cause ?: throwable
                }
                try {
                    // The advance step receives cursor as both arguments and is resolved with two
                    // Object parameters under a different lookup key from the mixing method.
                    val stepArgs = arrayOf<Any?>(cursor, cursor)
                    var advance: Any? = ReflectCache.lookup(-793192892)
                    if (advance == null) {
                        val marker = ((android.os.Process.getThreadPriority(0) + 20) shr 6).toChar()
                        val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                        val first = (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1) + 39
                        val second = TextUtils.getOffsetBefore(empty, 0) + 2514
                        advance = ReflectCache.resolve(
                            marker, first, second, 1847618365, false, decryptString(10, 0, 0),
                            arrayOf<Class<*>>(Any::class.java, Any::class.java)
                        )
                    }
                    (advance as Method).invoke(null, *stepArgs)
                } catch (throwable: Throwable) {
                    throw throwable.cause ?: throwable
                }
            }
            // Drops the four-char key block; an array of exactly four chars yields an empty
            // string.
            result[0] = String(decryptedChars, 4, decryptedChars.size - 4)
        }

        // Decodes the input two chars at a time through 16 reflective mixing rounds
        @JvmStatic
        fun decryptPairs(encrypted: String, length: Int, output: Array<Any?>) {
            // Input is read in pairs, so chars[position + 1] needs an even number of chars from
            // each starting position; builder matches the input size and is cut to length at the
            // end.
            val chars = encrypted.toCharArray()
            val results = PairCursor()
            val builder = CharArray(chars.size)
            results.position = 0
            val buffer = CharArray(2)

            while (results.position < chars.size) {
                stepIndex = (stepSeed + 103) % 128
                var position = results.position
                buffer[0] = chars[position]
                position++
                buffer[1] = chars[position]

                // counter drops by 40503 after each of the 16 rounds: 58224, 17721, -22782, and so
                // on down to 58224 - 15*40503 = -549321 in the last round, all in Int arithmetic.
                var counter = 58224

                for (index in 0 until 16) {
                    stepSeed = (stepIndex + 101) % 128
                    val right = buffer[1]
                    val left = buffer[0]
                    // The stride mixes left with counter and with left shifted by 4 plus a char
                    // from the low 16 bits of xorKeyU XORed with a constant; left ushr 5 is passed
                    // separately, and the mixing method combines these with right and xorKeyV.
                    val stride = (left.code + counter) xor
                            ((left.code shl 4) + (xorKeyU.code.toLong() xor 0xaa057593a821e199uL.toLong()).toInt().toChar().code)
                    val shifted = left.code ushr 5
                    val args = arrayOf<Any?>(right.code, stride, shifted, xorKeyV.code)
                    var method: Any? = try {
                        ReflectCache.lookup(-1107524369)
                    } catch (throwable: Throwable) {
                        throw throwable.cause ?: throwable
                    }
                    val empty = StringDecryptor.decode("")
                    // Uses the same lookup key and four-int signature as the left-half call below,
                    // so both halves of a round invoke one method, resolved when lookup returns
                    // null.
                    val mixedRight = try {
                        if (method == null) {
                            val marker = ((ViewConfiguration.getScrollBarFadeDuration() shr 16) + 52251).toChar()
                            val first = android.os.Process.getGidForName(empty) + 48
                            val second = 1611 - Color.argb(0, 0, 0, 0)
                            val name = decryptString(11, 0, 0)
                            val intType = Int::class.javaPrimitiveType!!
                            method = ReflectCache.resolve(
                                marker, first, second, 56899990, false, name,
                                arrayOf<Class<*>>(intType, intType, intType, intType)
                            )
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (throwable: Throwable) {
                        throw throwable.cause ?: throwable
                    }
                    // The new right half is stored before the left half is mixed, because stride2
                    // and shifted2 are computed from it.
                    buffer[1] = mixedRight

                    val currentLeft = buffer[0]
                    val stride2 = (mixedRight.code + counter) xor
                            ((mixedRight.code shl 4) + (xorKeyS.code.toLong() xor 0xaa057593a821e199uL.toLong()).toInt().toChar().code)
                    val shifted2 = mixedRight.code ushr 5
                    buffer[0] = try {
                        val args2 = arrayOf<Any?>(currentLeft.code, stride2, shifted2, xorKeyT.code)
                        var method2: Any? = ReflectCache.lookup(-1107524369)
                        if (method2 == null) {
                            val marker = (TextUtils.indexOf(empty, empty, 0, 0) + 52251).toChar()
                            val first = 46 - TextUtils.lastIndexOf(empty, '0', 0)
                            val minVolume = AudioTrack.getMinVolume()
                            val second = (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 1611
                            val name = decryptString(11, 0, 0)
                            val intType = Int::class.javaPrimitiveType!!
                            method2 = ReflectCache.resolve(
                                marker, first, second, 56899990, false, name,
                                arrayOf<Class<*>>(intType, intType, intType, intType)
                            )
                        }
                        (method2 as Method).invoke(null, *args2) as Char
                    } catch (throwable: Throwable) {
                        throw throwable.cause ?: throwable
                    }

                    counter -= 40503
                }
                // results.position still holds the pair's start here, because only the advance
                // call below moves it.
                val current = results.position
                builder[current] = buffer[0]
                builder[current + 1] = buffer[1]

                // As with the cursor in decryptSequence, results is passed twice to a reflected
                // two-Object method, and the outer loop ends only once that call has moved
                // results.position to the input size or beyond.
                try {
                    val stepArgs = arrayOf<Any?>(results, results)
                    var advance: Any? = ReflectCache.lookup(-2071584778)
                    if (advance == null) {
                        val marker = (ViewConfiguration.getKeyRepeatTimeout() shr 16).toChar()
                        val first = ExpandableListView.getPackedPositionType(0L) + 43
                        val second = 2279 - KeyEvent.getDeadChar(0, 0)
                        advance = ReflectCache.resolve(
                            marker, first, second, 975086223, false, decryptString(0, 0, 0),
                            arrayOf<Class<*>>(Any::class.java, Any::class.java)
                        )
                    }
                    (advance as Method).invoke(null, *stepArgs)
                } catch (throwable: Throwable) {
                    throw throwable.cause ?: throwable
                }
            }
            output[0] = String(builder, 0, length)
        }
    }
}
