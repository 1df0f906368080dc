/*
 * Four Parcelable value holders share one sealed base: four ints, one int, one float, and a list
 * of int arrays. Each has value-based equals and hashCode and a toString that puts a label built
 * at runtime before its field. Each case writes its fields to a Parcel in declaration order, and
 * its nested Creator reads them back in that same order, so the two must change together. Each
 * class builds its labels in its own private decode, which passes chars through methods fetched
 * with cachedMethod and MethodCache and invoked by reflection. unwrapped rethrows the underlying
 * cause of a failed invocation, and the top-level helpers at the end serve all four decoders.
 */
package com.zenmebex.internal

import android.graphics.Color
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.os.Parcel
import android.os.Parcelable
import android.os.Process
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import app.security.StringDecryptor
import java.lang.reflect.Method

/**
 * The base declares no members of its own. Every subclass repeats Parcelable and publishes its own
 * CREATOR, because Android finds the creator through a static field on the concrete class being
 * unparceled.
 */
sealed class OzLocalizationCodeCompanion : Parcelable {

    /**
     * Equality, hashing and parceling all use the four ints in the same fixed order: first,
     * second, third, fourth.
     */
    class IntTuple(
        val first: Int,
        val second: Int,
        val third: Int,
        val fourth: Int,
    ) : OzLocalizationCodeCompanion(), Parcelable {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is IntTuple) return false

            if (first != other.first) return false
            if (second != other.second) return false
            if (third != other.third) return false
            if (fourth != other.fourth) return false

            return true
        }

        /**
         * Uses the usual 31-multiplier fold, so equal tuples always hash alike. For (1, 0, 0, 0)
         * the steps give 1, then 31, then 961, then 29791.
         */
        override fun hashCode(): Int {
            var result = first.hashCode()
            result = 31 * result + second.hashCode()
            result = 31 * result + third.hashCode()
            result = 31 * result + fourth.hashCode()
            return result
        }

        /**
         * Each of the four labels comes from decode with arguments computed from platform calls at
         * every call. Nothing is cached between toString calls.
         */
        override fun toString(): String {
            val firstLabel = decode(
                (Process.myPid() shr 22) + 8,
                "",
                false,
                signOf(Process.getElapsedCpuTime()) + 185,
                -16777201 - Color.rgb(0, 0, 0),
            )
            val secondLabel = decode(
                4 - View.combineMeasuredStates(0, 0),
                "",
                false,
                TextUtils.getTrimmedLength(StringDecryptor.decrypt("")) + 155,
                signOf(SystemClock.elapsedRealtimeNanos()) + 4,
            )
            val thirdLabel = decode(
                signOf(Process.getElapsedCpuTime()),
                "",
                false,
                signOf(PointF.length(0.0f, 0.0f)) + 155,
                5 - (ViewConfiguration.getTapTimeout() shr 16),
            )
            val fourthLabel = decode(
                2 - (ViewConfiguration.getTouchSlop() shr 8),
                "",
                true,
                ExpandableListView.getPackedPositionGroup(0L) + 155,
                Color.rgb(0, 0, 0) + 16777221,
            )
            // intern returns the pooled copy of each label, so the text of the result is the same
            // as plain concatenation. The result closes with ')' after the fourth value.
            return firstLabel.intern() + first + secondLabel.intern() + second +
                thirdLabel.intern() + third + fourthLabel.intern() + fourth + ')'
        }

        override fun describeContents(): Int = 0

        /**
         * The write order must match the read order in IntTupleCreator.createFromParcel, or the
         * fields come back swapped.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(first)
            parcel.writeInt(second)
            parcel.writeInt(third)
            parcel.writeInt(fourth)
        }

        /**
         * Rebuilds a tuple by reading four ints in the order writeToParcel wrote them.
         */
        class IntTupleCreator : Parcelable.Creator<IntTuple> {

            override fun createFromParcel(parcel: Parcel): IntTuple = IntTuple(
                first = parcel.readInt(),
                second = parcel.readInt(),
                third = parcel.readInt(),
                fourth = parcel.readInt(),
            )

            /**
             * The slots start as null, and the Parcel framework fills them when it unparcels a
             * typed array.
             */
            override fun newArray(size: Int): Array<IntTuple?> = arrayOfNulls(size)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<IntTuple> = IntTupleCreator()

            // Seed bytes from which the names of the reflectively loaded methods are rebuilt
            private val nameBytes = byteArrayOf()

            /**
             * Every char in decode passes through the first loaded method together with this
             * constant as its second argument.
             */
            private const val CHAR_KEY = 1463744926

            /**
             * The first byte is i * 4 + 107. Each later byte adds nameBytes[index] to the running
             * value, starting at index b * 2 + 4, and the result holds s * 3 + 1 bytes. With s = 0
             * the loop returns after the first byte and never reads nameBytes.
             */
            private fun methodName(s: Int, b: Int, i: Int): String {
                var value = i * 4 + 107
                var index = b * 2 + 4
                val last = s * 3
                val out = ByteArray(last + 1)
                var pos = 0
                while (true) {
                    // toByte keeps only the low 8 bits, and asciiString reads them back as 0..255,
                    // so a running value above 127 wraps.
                    out[pos] = value.toByte()
                    if (pos == last) return asciiString(out)
                    pos++
                    value += nameBytes[index]
                    index++
                }
            }

            // Shifts each char by an offset, maps it through a loaded method, then rotates and optionally reverses
            private fun decode(rotation: Int, text: String?, reverse: Boolean, offset: Int, length: Int): String {
                // The result is kept as dummy and later becomes an argument when the reverse pass
                // resolves its method.
                val dummy = StringDecryptor.decrypt("")
                val source = text?.toCharArray()
                val state = ShiftState()
                var chars = CharArray(length)
                state.position = 0
                // Nothing in this loop body increments state.position. The loop relies on the
                // method invoked with (state, state) at the end of each pass to advance it, and it
                // never ends if that call does not.
                while (state.position < length) {
                    val position = state.position
                    // text must hold at least length chars. If text is null and length is
                    // positive, the !! throws NullPointerException.
                    state.current = source!![position]
                    // The sum is cut to 16 bits by toChar, so an offset that pushes a code past
                    // 0xFFFF wraps around.
                    val c = (offset + state.current.code).toChar()
                    chars[position] = c
                    // Overwrites the shifted char with what the loaded method returns for (shifted
                    // code, CHAR_KEY). The earlier store only matters if that call throws.
                    chars[position] = unwrapped {
                        cachedMethod(-1173746958) {
                            MethodCache.resolve(
                                ((ViewConfiguration.getWindowTouchSlop() shr 8) + 31981).toChar(),
                                42 - (ViewConfiguration.getPressedStateDuration() shr 16),
                                1336 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24),
                                76724107,
                                false,
                                methodName(0, 0, 0),
                                arrayOf(Int::class.java, Int::class.java),
                            )
                        }.invoke(null, c.code, CHAR_KEY) as Char
                    }
                    unwrapped {
                        cachedMethod(-1931793624) {
                            MethodCache.resolve(
                                (Color.rgb(0, 0, 0) + 16778241).toChar(),
                                Drawable.resolveOpacity(0, 0) + 41,
                                signOf(SystemClock.elapsedRealtimeNanos()) + 3040,
                                843290193,
                                false,
                                methodName(0, 0, 1),
                                arrayOf(Any::class.java, Any::class.java),
                            )
                        }.invoke(null, state, state)
                    }
                }
                // Rotates left by rotation. For "abcde" and rotation 2, "ab" moves to the end and
                // "cde" to the front, giving "cdeab". rotation must not exceed length, or
                // arraycopy throws IndexOutOfBoundsException.
                if (rotation > 0) {
                    state.shift = rotation
                    val copy = CharArray(length)
                    System.arraycopy(chars, 0, copy, 0, length)
                    System.arraycopy(copy, 0, chars, length - state.shift, state.shift)
                    System.arraycopy(copy, state.shift, chars, 0, length - state.shift)
                }
                // Builds the reversed copy one position at a time. Here too the position advances
                // only through the reflected (state, state) call.
                if (reverse) {
                    val out = CharArray(length)
                    state.position = 0
                    while (state.position < length) {
                        val position = state.position
                        out[position] = chars[length - position - 1]
                        unwrapped {
                            cachedMethod(-1931793624) {
                                MethodCache.resolve(
                                    (TextUtils.getTrimmedLength(dummy) + 1025).toChar(),
                                    (Process.myTid() shr 22) + 41,
                                    3040 - TextUtils.lastIndexOf(dummy, '0', 0, 0),
                                    843290193,
                                    false,
                                    methodName(0, 0, 1),
                                    arrayOf(Any::class.java, Any::class.java),
                                )
                            }.invoke(null, state, state)
                        }
                    }
                    chars = out
                }
                return String(chars)
            }
        }
    }

    /**
     * Holds one int. Its hash is value.hashCode(), which for an Int is the value itself.
     */
    class IntValue(
        val value: Int,
    ) : OzLocalizationCodeCompanion(), Parcelable {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is IntValue) return false

            if (value != other.value) return false

            return true
        }

        override fun hashCode(): Int = value.hashCode()

        /**
         * decode runs with empty text, table and keys and a mix char computed from a platform
         * call. The label is then followed by the value and ')'.
         */
        override fun toString(): String {
            val label = decode(
                Drawable.resolveOpacity(0, 0) - 1610017172,
                "",
                "",
                "",
                (34488 - AndroidCharacter.getMirror('0').code).toChar(),
            )
            return label.intern() + value + ')'
        }

        override fun describeContents(): Int = 0

        /**
         * Writes the single int that ValueCreator.createFromParcel reads back.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(value)
        }

        class ValueCreator : Parcelable.Creator<IntValue> {

            override fun createFromParcel(parcel: Parcel): IntValue = IntValue(
                value = parcel.readInt(),
            )

            override fun newArray(size: Int): Array<IntValue?> = arrayOfNulls(size)
        }

        companion object {

            /**
             * Exposed as a static CREATOR field for Parcel, as in the other cases.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<IntValue> = ValueCreator()

            // Seed bytes from which the names of the reflectively loaded methods are rebuilt
            private val nameBytes = byteArrayOf()

            /**
             * KEY, SEED, CHAR_KEY and MASK are used only in the final XOR of each output char in
             * decode.
             */
            private const val KEY = 4036384583709377614L
            private const val SEED = -1610677762
            private const val CHAR_KEY = '\u01fe'
            private const val MASK = 0x96bc7569fff01feL

            /**
             * Starts at i + 112 and subtracts nameBytes[index] for each later byte, beginning at
             * index 4 - b * 2, to produce s * 4 + 1 bytes. With s = 0 only the first byte is
             * produced.
             */
            private fun methodName(s: Int, i: Int, b: Int): String {
                var index = 4 - b * 2
                val last = s * 4
                var value = i + 112
                val out = ByteArray(last + 1)
                var pos = 0
                while (true) {
                    out[pos] = value.toByte()
                    if (pos == last) return asciiString(out)
                    pos++
                    value = -nameBytes[index] + value
                    index++
                }
            }

            // Stream cipher over the text: key and table chars are mixed through loaded methods per step
            private fun decode(shift: Int, text: String?, table: String?, keys: String?, mix: Char): String {
                val keyChars = keys?.toCharArray()
                val tableChars = table?.toCharArray()
                val source = text?.toCharArray()
                val state = MixState()
                // keys must not be null and must hold at least one char, because the first key
                // char is XORed with mix. The per-step read at state.index % 4 also needs at least
                // four chars whenever text is not empty.
                val length = keyChars!!.size
                val keyCopy = CharArray(length)
                // table must hold at least three chars, because the third one is adjusted by
                // shift.
                val tableLength = tableChars!!.size
                val tableCopy = CharArray(tableLength)
                System.arraycopy(keyChars, 0, keyCopy, 0, length)
                System.arraycopy(tableChars, 0, tableCopy, 0, tableLength)
                keyCopy[0] = (keyCopy[0].code xor mix.code).toChar()
                // shift.toChar() keeps only the low 16 bits of shift, and the sum is cut back to
                // 16 bits.
                tableCopy[2] = (tableCopy[2].code + shift.toChar().code).toChar()
                val sourceLength = source!!.size
                val out = CharArray(sourceLength)
                state.index = 0
                // Unlike the other decoders, this loop advances state.index itself at the end of
                // each step.
                while (state.index < sourceLength) {
                    // Both indices come from loaded methods reading state. They must fall within
                    // tableCopy and keyCopy, or the array reads throw.
                    val firstIndex = unwrapped {
                        cachedMethod(539989520) {
                            MethodCache.resolve(
                                ((ViewConfiguration.getMinimumFlingVelocity() shr 16) + 43198).toChar(),
                                35 - (Process.myTid() shr 22),
                                View.combineMeasuredStates(0, 0) + 242,
                                -1632162967,
                                false,
                                StringDecryptor.decrypt(""),
                                arrayOf(Any::class.java),
                            )
                        }.invoke(null, state) as Int
                    }
                    val secondIndex = unwrapped {
                        cachedMethod(41683385) {
                            MethodCache.resolve(
                                ((ViewConfiguration.getDoubleTapTimeout() shr 16) + 47939).toChar(),
                                41 - KeyEvent.getModifierMetaStateMask().toByte(),
                                View.getDefaultSize(0, 0) + 3524,
                                -1125862208,
                                false,
                                methodName(0, 0, 0),
                                arrayOf(Any::class.java),
                            )
                        }.invoke(null, state) as Int
                    }
                    val product = keyCopy[state.index % 4].code * 32718
                    val tableChar = tableCopy[firstIndex]
                    val dummy = StringDecryptor.decrypt("")
                    // The return value is ignored, so whatever this call changes must live in
                    // state. state.value, read later in the same step, is whatever the loaded
                    // methods left there.
                    unwrapped {
                        cachedMethod(-1293735170) {
                            MethodCache.resolve(
                                ((ViewConfiguration.getScrollDefaultDelay() shr 16) + 34362).toChar(),
                                signOf(SystemClock.elapsedRealtimeNanos()) + 43,
                                1490 - TextUtils.indexOf(dummy, '0'),
                                209426311,
                                false,
                                methodName(0, 1, 0),
                                arrayOf(Any::class.java, Int::class.java, Int::class.java),
                            )
                        }.invoke(null, state, product, tableChar.code)
                    }
                    val secondProduct = keyCopy[secondIndex].code * 32718
                    val secondTableChar = tableCopy[firstIndex]
                    // The mixed char replaces tableCopy[secondIndex], so the table changes from
                    // step to step and later steps depend on earlier ones.
                    val mixed = unwrapped {
                        cachedMethod(812944297) {
                            MethodCache.resolve(
                                (ViewConfiguration.getFadingEdgeLength() shr 16).toChar(),
                                MotionEvent.axisFromString(dummy) + 40,
                                652 - Drawable.resolveOpacity(0, 0),
                                -1897122096,
                                false,
                                methodName(0, 2, 0),
                                arrayOf(Int::class.java, Int::class.java),
                            )
                        }.invoke(null, secondProduct, secondTableChar.code) as Char
                    }
                    tableCopy[secondIndex] = mixed
                    val keyChar = state.value
                    // The key slot is overwritten with state.value, which also becomes the
                    // keystream char for this position.
                    keyCopy[secondIndex] = keyChar
                    val index = state.index
                    // Each output is the source char XORed with the keystream char and with a
                    // constant folded from KEY, SEED and CHAR_KEY, each combined with MASK. The
                    // final toInt().toChar() keeps only the low 16 bits, so only those bits of the
                    // constant matter.
                    out[index] = ((keyChar.code xor source[index].code).toLong()
                        xor (KEY xor MASK)
                        xor (SEED.toLong() xor MASK).toInt().toLong()
                        xor (CHAR_KEY.code.toLong() xor MASK).toInt().toChar().code.toLong()).toInt().toChar()
                    state.index = index + 1
                }
                return String(out)
            }
        }
    }

    /**
     * Equality uses Float.compareTo, so NaN equals NaN while 0.0f and -0.0f differ. Float.hashCode
     * follows the same bit-based rule, which keeps equals and hashCode consistent.
     */
    class AnalysisRequest(
        val mediaSet: Float,
    ) : OzLocalizationCodeCompanion(), Parcelable {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AnalysisRequest) return false

            if (mediaSet.compareTo(other.mediaSet) != 0) return false

            return true
        }

        override fun hashCode(): Int = mediaSet.hashCode()

        override fun toString(): String {
            // chars and indices are null, so only the bytes branch of decode can supply the label.
            val label = decode(null, null, signOf(ExpandableListView.getPackedPositionForGroup(0)) + 127, "")
            return label.intern() + mediaSet + ""
        }

        override fun describeContents(): Int = 0

        /**
         * Writes one float, which SetAnalysesCreator reads back with readFloat.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeFloat(mediaSet)
        }

        class SetAnalysesCreator : Parcelable.Creator<AnalysisRequest> {

            override fun createFromParcel(parcel: Parcel): AnalysisRequest = AnalysisRequest(
                mediaSet = parcel.readFloat(),
            )

            override fun newArray(size: Int): Array<AnalysisRequest?> = arrayOfNulls(size)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<AnalysisRequest> = SetAnalysesCreator()

            // Seed bytes from which the names of the reflectively loaded methods are rebuilt
            private val nameBytes = byteArrayOf()

            /**
             * decode never uses these chars directly. Each call first maps every one of them
             * through a loaded method.
             */
            private val table = charArrayOf()

            /**
             * TABLE_KEY goes through a loaded method, and the int it returns is subtracted from
             * every looked-up char.
             */
            private const val TABLE_KEY = 285397284

            /**
             * The flags choose among the three decode branches, tested in order: bytes, then
             * chars, then indices. The first flag that is true wins.
             */
            private val decodeBytes = true

            private val decodeChars = true

            /**
             * index is incremented before each read, so the first byte read is nameBytes[4 - b *
             * 4]. The result holds 1 - s * 4 bytes, so s = 0 gives a single byte.
             */
            private fun methodName(b: Int, s: Int, i: Int): String {
                var index = 3 - b * 4
                var value = i * 2 + 115
                val last = -(s * 4)
                val out = ByteArray(1 - s * 4)
                var pos = 0
                while (true) {
                    index++
                    out[pos] = value.toByte()
                    if (pos == last) return asciiString(out)
                    value += nameBytes[index]
                    pos++
                }
            }

            // Looks up chars of a mapped table by reversed indices taken from bytes, chars or ints
            private fun decode(chars: String?, indices: IntArray?, offset: Int, bytesSource: String?): String {
                // The charset name comes from StringDecryptor.decrypt. Kotlin's charset()
                // delegates to Charset.forName, which throws for an unknown name.
                val bytes = bytesSource?.toByteArray(charset(StringDecryptor.decrypt("")))
                val source = chars?.toCharArray()
                val cursor = CursorState()
                var alphabet = table
                val dummy = StringDecryptor.decrypt("")
                val mapped = CharArray(alphabet.size)
                // Each table char is mapped separately, so the mapped alphabet always has the same
                // length as table.
                for (index in alphabet.indices) {
                    val c = alphabet[index]
                    mapped[index] = unwrapped {
                        cachedMethod(-1971899797) {
                            MethodCache.resolve(
                                (16940 - ExpandableListView.getPackedPositionChild(0L)).toChar(),
                                TextUtils.lastIndexOf(dummy, '0', 0, 0) + 43,
                                (ViewConfiguration.getScrollBarSize() shr 8) + 901,
                                888114962,
                                false,
                                methodName(0, 0, 0),
                                arrayOf(Int::class.java),
                            )
                        }.invoke(null, c.code) as Char
                    }
                }
                alphabet = mapped
                val key = unwrapped {
                    cachedMethod(-114420809) {
                        MethodCache.resolve(
                            (29016 - signOf(SystemClock.uptimeMillis())).toChar(),
                            88 - (ViewConfiguration.getKeyRepeatTimeout() shr 16),
                            2059 - TextUtils.indexOf(dummy, '0', 0),
                            1203154638,
                            false,
                            methodName(0, 0, 2),
                            arrayOf(Int::class.java),
                        )
                    }.invoke(null, TABLE_KEY) as Int
                }
                if (decodeBytes) {
                    cursor.length = bytes!!.size
                    val out = CharArray(cursor.length)
                    cursor.index = 0
                    // cursor.index is advanced only by the method invoked with (cursor, cursor).
                    // The loop does not increment it itself.
                    while (cursor.index < cursor.length) {
                        val index = cursor.index
                        // Bytes are read from the end, so for three bytes out[0] uses bytes[2].
                        // Bytes are signed (-128..127), so byte + offset must land inside the
                        // alphabet. The key is then subtracted and the result cut to 16 bits.
                        out[index] = (alphabet[bytes[cursor.length - 1 - index] + offset].code - key).toChar()
                        unwrapped {
                            cachedMethod(378187345) {
                                MethodCache.resolve(
                                    (ViewConfiguration.getScrollBarSize() shr 8).toChar(),
                                    41 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24),
                                    2821 - ExpandableListView.getPackedPositionType(0L),
                                    -1475210456,
                                    false,
                                    methodName(0, 0, 1),
                                    arrayOf(Any::class.java, Any::class.java),
                                )
                            }.invoke(null, cursor, cursor)
                        }
                    }
                    return String(out)
                }
                if (decodeChars) {
                    cursor.length = source!!.size
                    val out = CharArray(cursor.length)
                    cursor.index = 0
                    while (cursor.index < cursor.length) {
                        val index = cursor.index
                        // The chars branch also reads from the end but subtracts offset from the
                        // char code, the opposite sign to the bytes branch.
                        out[index] = (alphabet[source[cursor.length - 1 - index].code - offset].code - key).toChar()
                        unwrapped {
                            cachedMethod(378187345) {
                                MethodCache.resolve(
                                    (ViewConfiguration.getEdgeSlop() shr 16).toChar(),
                                    41 - (ViewConfiguration.getPressedStateDuration() shr 16),
                                    (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 2821,
                                    -1475210456,
                                    false,
                                    methodName(0, 0, 1),
                                    arrayOf(Any::class.java, Any::class.java),
                                )
                            }.invoke(null, cursor, cursor)
                        }
                    }
                    return String(out)
                }
                // indices must not be null here. This loop advances its own counter and mirrors it
                // into cursor.index, so cursor.index equals the length once the loop ends.
                cursor.length = indices!!.size
                val out = CharArray(cursor.length)
                var index = 0
                while (true) {
                    cursor.index = index
                    if (index >= cursor.length) break
                    // The lookup uses index minus offset, like the chars branch.
                    out[index] = (alphabet[indices[cursor.length - 1 - index] - offset].code - key).toChar()
                    index++
                }
                return String(out)
            }
        }
    }

    /**
     * List equality compares its IntArray elements by reference, because arrays do not override
     * equals. Two instances holding distinct arrays with equal contents are therefore not equal,
     * and hashCode and toString also use array identity.
     */
    class IntArrays(
        val ranges: List<IntArray>,
    ) : OzLocalizationCodeCompanion(), Parcelable {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is IntArrays) return false

            if (ranges != other.ranges) return false

            return true
        }

        override fun hashCode(): Int = ranges.hashCode()

        override fun toString(): String {
            val label = decode(true, "", intArrayOf())
            return label.intern() + ranges + ""
        }

        override fun describeContents(): Int = 0

        /**
         * Writes the count, then each array with Parcel.writeIntArray, which stores the array's
         * length before its elements.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(ranges.size)

            ranges.forEach(parcel::writeIntArray)
        }

        class RangesCreator : Parcelable.Creator<IntArrays> {

            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): IntArrays {
                // Reads the count first, then one array per element, mirroring writeToParcel.
                val size = parcel.readInt()

                return IntArrays(
                    ranges = List(size) {
                        // createIntArray returns null for an array written as null, which is why
                        // the result is cast unchecked to List<IntArray>.
                        parcel.createIntArray()
                    } as List<IntArray>,
                )
            }

            override fun newArray(size: Int): Array<IntArrays?> = arrayOfNulls(size)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<IntArrays> = RangesCreator()

            // Seed bytes from which the names of the reflectively loaded methods are rebuilt
            private val nameBytes = byteArrayOf()

            private val table = charArrayOf()

            /**
             * index is incremented before the stop test, so reads begin at nameBytes[s + 5]. The
             * result holds s2 * 2 + 1 bytes, so s2 = 0 returns after the first byte.
             */
            private fun methodName(s: Int, s1: Int, s2: Int): String {
                var index = s + 4
                var value = s1 + 108
                val last = s2 * 2
                val out = ByteArray(last + 1)
                var pos = 0
                while (true) {
                    out[pos] = value.toByte()
                    index++
                    if (pos == last) return asciiString(out)
                    pos++
                    value += nameBytes[index]
                }
            }

            // Takes a slice of the mapped table, chains it through loaded methods, then rotates, reverses and shifts it
            private fun decode(reverse: Boolean, text: String?, params: IntArray): String {
                val bytes = text?.toByteArray(charset(StringDecryptor.decrypt("")))
                val state = PositionState()
                // params must hold at least four ints, in the order start, length, shift,
                // rotation.
                val start = params[0]
                val length = params[1]
                val shift = params[2]
                val rotation = params[3]
                var alphabet = table
                val mapped = CharArray(alphabet.size)
                for (index in alphabet.indices) {
                    val c = alphabet[index]
                    mapped[index] = unwrapped {
                        cachedMethod(1445849887) {
                            val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                            val uptimeMillis = SystemClock.uptimeMillis()
                            MethodCache.resolve(
                                signOf(fraction).toChar(),
                                42 - signOf(uptimeMillis),
                                (ViewConfiguration.getWindowTouchSlop() shr 8) + 399,
                                -390769050,
                                false,
                                StringDecryptor.decrypt(""),
                                arrayOf(Int::class.java),
                            )
                        }.invoke(null, c.code) as Char
                    }
                }
                alphabet = mapped
                var chars = CharArray(length)
                // Copies length chars of the mapped table starting at start. start + length must
                // not pass the end of table.
                System.arraycopy(alphabet, start, chars, 0, length)
                // A null text skips the chaining stage, leaving the plain slice.
                if (bytes != null) {
                    val out = CharArray(length)
                    state.position = 0
                    var previous = '\u0000'
                    while (state.position < length) {
                        val position = state.position
                        val current = chars[position]
                        if (bytes[position].toInt() == 1) {
                            out[position] = unwrapped {
                                cachedMethod(2035842753) {
                                    MethodCache.resolve(
                                        ExpandableListView.getPackedPositionGroup(0L).toChar(),
                                        38 - View.resolveSizeAndState(0, 0, 0),
                                        1180 - (ViewConfiguration.getWindowTouchSlop() shr 8),
                                        -943668296,
                                        false,
                                        methodName(-1, 2, 0),
                                        arrayOf(Int::class.java, Int::class.java),
                                    )
                                }.invoke(null, current.code, previous.code) as Char
                            }
                        } else {
                            out[position] = unwrapped {
                                cachedMethod(-2024277565) {
                                    MethodCache.resolve(
                                        View.combineMeasuredStates(0, 0).toChar(),
                                        42 - signOf(ViewConfiguration.getGlobalActionKeyTimeout()),
                                        3775 - TextUtils.getCapsMode(StringDecryptor.decrypt(""), 0, 0),
                                        969884858,
                                        false,
                                        methodName(-1, 1, 0),
                                        arrayOf(Int::class.java, Int::class.java),
                                    )
                                }.invoke(null, current.code, previous.code) as Char
                            }
                        }
                        // The chaining uses the output just written, not the input char. The
                        // (state, state) call that follows is the only thing that advances
                        // state.position.
                        previous = out[state.position]
                        unwrapped {
                            cachedMethod(-1002648423) {
                                MethodCache.resolve(
                                    (Color.red(0) + 47485).toChar(),
                                    36 - (ViewConfiguration.getTouchSlop() shr 8),
                                    984 - ExpandableListView.getPackedPositionType(0L),
                                    2057597408,
                                    false,
                                    methodName(-1, 0, 0),
                                    arrayOf(Any::class.java, Any::class.java),
                                )
                            }.invoke(null, state, state)
                        }
                    }
                    chars = out
                }
                // Left rotation, as in the IntTuple decode. With length 4 and rotation 1, "wxyz"
                // becomes "xyzw", and rotation above length makes arraycopy throw.
                if (rotation > 0) {
                    val copy = CharArray(length)
                    System.arraycopy(chars, 0, copy, 0, length)
                    val rest = length - rotation
                    System.arraycopy(copy, 0, chars, rest, rotation)
                    System.arraycopy(copy, rotation, chars, 0, rest)
                }
                if (reverse) {
                    val out = CharArray(length)
                    state.position = 0
                    while (state.position < length) {
                        val position = state.position
                        out[position] = chars[length - position - 1]
                        state.position = position + 1
                    }
                    chars = out
                }
                // Subtracts params[2] from every char after the rotation and reversal. For
                // example, 'd' with shift 3 becomes 'a', and codes below shift wrap past zero into
                // high values.
                if (shift > 0) {
                    state.position = 0
                    while (state.position < length) {
                        val position = state.position
                        chars[position] = (chars[position].code - params[2]).toChar()
                        state.position = position + 1
                    }
                }
                return String(chars)
            }
        }
    }
}

// Runs a reflective step and rethrows the cause of a wrapped failure
private inline fun <T> unwrapped(block: () -> T): T =
    try {
        block()
    } catch (e: Throwable) {
        // Any Throwable that has a cause is replaced by that cause, not only the wrapper
        // Method.invoke raises. A throwable without a cause is rethrown as it is.
        throw e.cause ?: e
    }

// Returns the cached method for the key, loading it when it is not cached yet
private inline fun cachedMethod(key: Int, load: () -> Any?): Method =
    (MethodCache.lookup(key) ?: load()) as Method

// Builds a string whose chars are the unsigned values of the bytes
private fun asciiString(bytes: ByteArray): String =
    String(CharArray(bytes.size) { (bytes[it].toInt() and 0xFF).toChar() })

/**
 * Maps a Long to -1, 0 or 1: signOf(-7L) is -1 and signOf(5L) is 1.
 */
private fun signOf(value: Long): Int = if (value < 0L) -1 else if (value == 0L) 0 else 1

/**
 * NaN fails both comparisons, so signOf(Float.NaN) is -1. Both 0.0f and -0.0f return 0, because
 * -0.0f == 0.0f is true.
 */
private fun signOf(value: Float): Int = if (value > 0.0f) 1 else if (value == 0.0f) 0 else -1
