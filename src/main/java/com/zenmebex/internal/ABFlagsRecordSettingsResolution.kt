/*
 * Holds a description of a device (identifiers, build strings, uptime and an NFC flag) that Gson
 * maps to the JSON keys in its SerializedName annotations, with value-based equals, hashCode and
 * toString. The companion object keeps class-wide tables and counters that every instance shares.
 * toString builds each field label at runtime through decodePairs or decodeRotated, which return
 * their text through a one-element out array. Both routines get helper methods from MethodCache
 * and, when the cache has none, resolve them by reflection using a name built by decodeName. The
 * decodeRound/decodeStep and callRound/callStep counters are stepped modulo 128 on many paths, so
 * calls from any instance change the same static state.
 */
package com.zenmebex.internal

import util.IndexMath

import hashing.HashOps
import app.security.StringDecryptor
import com.google.gson.annotations.SerializedName

import android.graphics.Color
import android.media.AudioTrack
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import java.lang.reflect.Method

/**
 * Информация об устройстве пользователя.
 *
 * @property id id устройства
 * @property model модель устройства
 * @property manufacturer производитель устройства
 * @property name название устройства
 * @property brand бренд устройства
 * @property product продукт устройства
 * @property hardware аппаратная платформа устройства
 * @property board плата устройства
 * @property bootloader загрузчик устройства
 * @property fingerprint fingerprint устройства
 * @property deviceUptime время работы устройства
 * @property hasNfc есть ли модуль NFC в устройстве
 */
internal class ABFlagsRecordSettingsResolution(
        @field:SerializedName("id") private val id: String,
        @field:SerializedName("model") private val model: String,
        @field:SerializedName("manufacturer") private val manufacturer: String,
        @field:SerializedName("name") private val name: String,
        @field:SerializedName("brand") private val brand: String,
        @field:SerializedName("product") private val product: String,
        @field:SerializedName("hardware") private val hardware: String,
        @field:SerializedName("board") private val board: String,
        @field:SerializedName("bootloader") private val bootloader: String,
        @field:SerializedName("fingerprint") private val fingerprint: String,
        @field:SerializedName("device_uptime") private val deviceUptime: Long,
        @field:SerializedName("has_nfc") private val hasNfc: Boolean
) {
    /**
     * Property initializers run in declaration order before the init block, so the nulls and zeros
     * below are overwritten at once when the companion is first loaded.
     */
    companion object {
        /**
         * Read by decodeName and by decodePairs. initTables sets it to an empty array.
         */
        private var decodeTable: ByteArray? = null
        private var decodeSeed = 0
        private var decodeRound = 0
        private var decodeStep = 0
        /**
         * Updated only by equals, hashCode and toString, always kept in 0..127 by the % 128 steps.
         */
        private var callRound = 0
        private var callStep = 0
        /**
         * Grid of characters that decodePairs indexes as row * width + column. The init block
         * leaves it empty, so the mapping loop in decodePairs runs zero times.
         */
        private var pairTable: CharArray? = null
        /**
         * Its char code is passed to the helper that yields the grid width used by decodePairs.
         */
        private var tableWidth = '\u0000'
        /**
         * Passed as the second int to the per-character helper in decodeRotated, together with
         * each shifted char code.
         */
        private var rotationKey = 0

        /**
         * initTables runs first, then the counters and the remaining tables are set. Any change to
         * the order here changes which values decodeName and decodePairs see on first use.
         */
        init {
            initTables()
            decodeRound = 0
            decodeStep = 1
            callRound = 0
            callStep = 1
            pairTable = charArrayOf()
            tableWidth = '\u46a2'
            rotationKey = 1463744772
        }

        /**
         * Exposed as a static method for Java callers. Calling it again resets decodeTable and
         * decodeSeed to the same values, and leaves the other companion fields unchanged.
         */
        @JvmStatic
        fun initTables() {
            decodeTable = byteArrayOf()
            decodeSeed = 196
        }

        // Собирает имя метода для рефлексии из таблицы смещений decodeTable
        private fun decodeName(seed: Int, offset: Short, countByte: Byte): String {
            // Builds a byte string one byte at a time. The first byte is seed + 100, and each
            // later byte adds the next table entry, starting at offset * 3 + 4, to the running
            // value. The output length is 1 - countByte * 3.
            var value = seed + 100
            var index = offset * 3 + 4
            val count = countByte * 3
            val table = decodeTable
            // countByte must be zero or negative. A positive value gives a negative size and
            // ByteArray throws NegativeArraySizeException. For example, countByte -1 gives count
            // -3, a 4-byte array and last = 3.
            val bytes = ByteArray(1 - count)
            val last = 0 - count
            var pos: Int
            if (table == null) {
                value = last + index
                index++
                pos = 0
            } else {
                pos = 0
            }
            // Writes bytes at positions 0 through last and returns after writing position last.
            // With countByte 0 the loop returns after one byte and never reads the table.
            while (true) {
                bytes[pos] = value.toByte()
                if (pos == last) {
                    // ISO_8859_1 maps each byte to exactly one char, so the string length equals
                    // the array length.
                    return String(bytes, Charsets.ISO_8859_1)
                }
                pos++
                value += table!![index]
                index++
            }
        }

        // Расшифровка строки попарной подстановкой по таблице pairTable
        private fun decodePairs(shift: Byte, length: Int, encoded: String?, out: Array<Any?>) {
            // chars is null only when encoded is null. The later chars!! reads then throw as soon
            // as any position is read.
            val chars = encoded?.toCharArray()
            // Carries the current pair position, the two input chars, and the row and column
            // fields that the reflected helpers receive, because the whole object is passed to
            // them.
            val state = PairCipherState()
            var table = pairTable
            val blank = StringDecryptor.getDecryptedString("")
            // When a grid is present, each of its chars is replaced by the char the helper cached
            // under 440509020 returns for that char code. The mapped copy is used from then on,
            // and pairTable itself is left unchanged.
            if (table != null) {
                val size = table.size
                val mapped = CharArray(size)
                for (index in 0 until size) {
                    val c = table[index]
                    val value = try {
                        val args = arrayOf<Any?>(c.code)
                        // MethodCache.lookup returns a cached object or null. Only on null is
                        // resolve called with the id, the numeric arguments, a name from
                        // decodeName and the parameter types. The result is then invoked as a
                        // static method with a null receiver.
                        var method: Any? = MethodCache.lookup(440509020)
                        if (method == null) {
                            val seed: Byte = 1
                            val zero = (seed - 1).toByte()
                            method = MethodCache.resolve(
                                    TextUtils.getTrimmedLength(blank).toChar(),
                                    75 - (ViewConfiguration.getDoubleTapTimeout() shr 16),
                                    1378 - (ViewConfiguration.getPressedStateDuration() shr 16),
                                    -1529274587, false, decodeName(seed.toInt(), zero.toShort(), zero),
                                    arrayOf<Class<*>>(Int::class.javaPrimitiveType!!)
                            )
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        // Method.invoke wraps anything the target throws in
                        // InvocationTargetException. Rethrowing the cause passes the target's own
                        // exception to the caller.
                        throw e.cause ?: e
                    }
                    mapped[index] = value
                }
                table = mapped
            }

            // The same single-int helper turns tableWidth into the width char. Its code is the row
            // length of the grid in every index computation below.
            val width = try {
                val args = arrayOf<Any?>(tableWidth.code)
                var method: Any? = MethodCache.lookup(440509020)
                if (method == null) {
                    val seed: Byte = 1
                    val zero = (seed - 1).toByte()
                    method = MethodCache.resolve(
                            TextUtils.getOffsetAfter(blank, 0).toChar(),
                            75 - View.combineMeasuredStates(0, 0),
                            MotionEvent.axisFromString(blank) + 1379,
                            -1529274587, false, decodeName(seed.toInt(), zero.toShort(), zero),
                            arrayOf<Class<*>>(Int::class.javaPrimitiveType!!)
                    )
                }
                (method as Method).invoke(null, *args) as Char
            } catch (e: Throwable) {
                throw e.cause ?: e
            }

            val result = CharArray(length)
            val end: Int
            // With an odd length the last char is handled alone by subtracting shift, and pairs
            // cover the rest. For example, length 5 gives end 4: result[4] = chars[4] - shift, and
            // the pairs are (0,1) and (2,3).
            if (length % 2 != 0) {
                decodeStep = (decodeRound + 59) % 128
                end = length - 1
                result[end] = (chars!![end].code - shift).toChar()
            } else {
                end = length
            }

            // Pairs are processed only when at least two chars remain before end. A length of 0 or
            // 1 skips straight to the final XOR pass.
            if (end > 1) {
                decodeRound = (decodeStep + 105) % 128
                state.position = 0
                while (true) {
                    var pos = state.position
                    // The loop ends only through this check. It relies on state.position, which
                    // the last line of each pass advances by 2.
                    if (pos >= end) {
                        break
                    }
                    val first = chars!![pos]
                    state.first = first
                    val second = chars[pos + 1]
                    state.second = second
                    // A pair of identical chars skips the grid. Both chars are changed by an
                    // unsigned right shift or by subtraction, chosen by the parity of decodeStep +
                    // 65. For example, decodeStep 1 gives 66, which is even, so subtraction is
                    // used.
                    if (first == second) {
                        val step = decodeStep + 65
                        decodeRound = step % 128
                        if (step % 2 != 0) {
                            result[pos] = (first.code ushr shift.toInt()).toChar()
                            // This pos is a local copy. Advancing it places the second char but
                            // does not move state.position.
                            pos++
                            result[pos] = (second.code ushr shift.toInt()).toChar()
                        } else {
                            result[pos] = (first.code - shift).toChar()
                            pos++
                            result[pos] = (second.code - shift).toChar()
                        }
                    } else {
                        // The helper cached under -1393398088 receives the state object and the
                        // width several times and returns an Int that is compared with
                        // state.secondColumn. This method itself writes only firstColumn and
                        // secondColumn, so the row and column fields read below are as the helpers
                        // leave them.
                        val column = try {
                            val args = arrayOf<Any?>(
                                    state, state, width.code,
                                    state, state, width.code,
                                    state, state, width.code,
                                    state, state, width.code,
                                    state
                            )
                            var method: Any? = MethodCache.lookup(-1393398088)
                            if (method == null) {
                                val zero: Byte = 0
                                val intType = Int::class.javaPrimitiveType!!
                                method = MethodCache.resolve(
                                        (ViewConfiguration.getKeyRepeatTimeout() shr 16).toChar(),
                                        38 - TextUtils.indexOf(blank, '0', 0),
                                        Gravity.getAbsoluteGravity(0, 0) + 3002,
                                        308990913, false, decodeName(zero.toInt(), zero.toShort(), zero),
                                        arrayOf<Class<*>>(
                                                Any::class.java, Any::class.java, intType,
                                                Any::class.java, Any::class.java, intType,
                                                Any::class.java, Any::class.java, intType,
                                                Any::class.java, Any::class.java, intType,
                                                Any::class.java
                                        )
                                )
                            }
                            (method as Method).invoke(null, *args) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }

                        val secondColumn = state.secondColumn
                        // When the returned value matches secondColumn, the first output char
                        // comes from the index returned by the helper cached under 432773401. The
                        // second comes from secondRow * width + secondColumn. For example, width
                        // 5, secondRow 2 and secondColumn 3 give index 13.
                        if (column == secondColumn) {
                            decodeRound = (decodeStep + 123) % 128
                            val index = try {
                                val args = arrayOf<Any?>(
                                        state, state, width.code, width.code,
                                        state, state, width.code, width.code,
                                        state, width.code, state
                                )
                                var method: Any? = MethodCache.lookup(432773401)
                                if (method == null) {
                                    // On a cache miss this reads decodeTable[1], so the table must
                                    // then hold at least two entries or an
                                    // ArrayIndexOutOfBoundsException is thrown.
                                    val seed = decodeTable!![1]
                                    val shifted = (seed - 5).toByte()
                                    val intType = Int::class.javaPrimitiveType!!
                                    method = MethodCache.resolve(
                                            (29959 - View.combineMeasuredStates(0, 0)).toChar(),
                                            49 - (ViewConfiguration.getDoubleTapTimeout() shr 16),
                                            3182 - TextUtils.indexOf(blank, '0'),
                                            -1487723424, false, decodeName(seed.toInt(), shifted.toShort(), shifted),
                                            arrayOf<Class<*>>(
                                                    Any::class.java, Any::class.java, intType, intType,
                                                    Any::class.java, Any::class.java, intType, intType,
                                                    Any::class.java, intType, Any::class.java
                                            )
                                    )
                                }
                                (method as Method).invoke(null, *args) as Int
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            val other = state.secondRow * width.code + state.secondColumn
                            val at = state.position
                            result[at] = table!![index]
                            result[at + 1] = table[other]
                        } else {
                            val firstRow = state.firstRow
                            val secondRow = state.secondRow
                            // For a pair in the same row, both columns are passed through
                            // IndexMath.wrap with the width and 1 and stored back into state. The
                            // new columns are then read from that same row of the grid.
                            if (firstRow == secondRow) {
                                val firstColumn = IndexMath.wrap(state.firstColumn, width.code, 1, width.code)
                                state.firstColumn = firstColumn
                                val shiftedSecond = IndexMath.wrap(secondColumn, width.code, 1, width.code)
                                state.secondColumn = shiftedSecond
                                val at = state.position
                                result[at] = table!![firstRow * width.code + firstColumn]
                                result[at + 1] = table[secondRow * width.code + shiftedSecond]
                            } else {
                                val other = secondRow * width.code + state.firstColumn
                                val at = state.position
                                result[at] = table!![firstRow * width.code + secondColumn]
                                result[at + 1] = table[other]
                            }
                        }
                    }
                    // Advances past both chars of the pair whichever branch ran, which keeps the
                    // loop in step with end.
                    state.position += 2
                }
            }

            decodeStep = (decodeRound + 99) % 128
            // Every output char, including the odd trailing one, is XORed with the same constant.
            // The counter update inside the loop does not affect the chars.
            for (pos in 0 until length) {
                decodeRound = (decodeStep + 61) % 128
                result[pos] = (result[pos].code xor 0x359a).toChar()
            }
            // The text is returned through out[0] rather than as a return value. The caller casts
            // it to String.
            out[0] = String(result)
        }

        // Расшифровка строки сдвигом символов с последующим циклическим поворотом и разворотом
        private fun decodeRotated(
                encoded: String?,
                length: Int,
                rotation: Int,
                offset: Int,
                reverse: Boolean,
                out: Array<Any?>
        ) {
            val chars: CharArray?
            if (encoded != null) {
                decodeRound = (decodeStep + 55) % 128
                chars = encoded.toCharArray()
            } else {
                chars = null
            }
            // RotationState holds the position, the current char and the rotation offset. It is
            // passed to the step helper, which receives it twice.
            val state = RotationState()
            var result = CharArray(length)
            state.position = 0
            while (true) {
                val pos = state.position
                // This loop never increments state.position itself, so it ends only if the helper
                // cached under -1931793624 advances the position it receives.
                if (pos >= length) {
                    break
                }
                val current = chars!![pos]
                state.current = current
                // offset is added to the char code first. The sum goes to the helper together with
                // rotationKey, and the helper's char then replaces it at the same position.
                val c = (offset + current.code).toChar()
                result[pos] = c
                val key = rotationKey
                val args = arrayOf<Any?>(c.code, key)
                // Exceptions from the lookup are unwrapped the same way as those from the invoke
                // further down.
                var method: Any? = try {
                    MethodCache.lookup(-1173746958)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val blank = StringDecryptor.getDecryptedString("")
                val value = try {
                    if (method == null) {
                        val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
                        val zero: Byte = 0
                        method = MethodCache.resolve(
                                (31981 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)).toChar(),
                                41 - (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1),
                                1336 - TextUtils.getOffsetAfter(blank, 0),
                                76724107, false, decodeName(7, zero.toShort(), zero),
                                arrayOf<Class<*>>(Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!)
                        )
                    }
                    (method as Method).invoke(null, *args) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                result[pos] = value
                try {
                    val stepArgs = arrayOf<Any?>(state, state)
                    var stepMethod: Any? = MethodCache.lookup(-1931793624)
                    if (stepMethod == null) {
                        val zero: Byte = 0
                        stepMethod = MethodCache.resolve(
                                (ExpandableListView.getPackedPositionGroup(0L) + 1025).toChar(),
                                KeyEvent.normalizeMetaState(0) + 41,
                                KeyEvent.keyCodeFromString(blank) + 3041,
                                843290193, false, decodeName(11, zero.toShort(), zero),
                                arrayOf<Class<*>>(Any::class.java, Any::class.java)
                        )
                    }
                    (stepMethod as Method).invoke(null, *stepArgs)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }

            // A positive rotation moves the chars left by rotation places through a copy. For
            // example, length 8 and rotation 3 send copy[0..2] to result[5..7] and copy[3..7] to
            // result[0..4]. rotation must not exceed length, or System.arraycopy gets a negative
            // length and throws.
            if (rotation > 0) {
                decodeRound = (decodeStep + 111) % 128
                state.offset = rotation
                val copy = CharArray(length)
                System.arraycopy(result, 0, copy, 0, length)
                val tail = state.offset
                System.arraycopy(copy, 0, result, length - tail, tail)
                val head = state.offset
                System.arraycopy(copy, head, result, 0, length - head)
            }

            // Reversal runs after the rotation, reading result from the end. For example, length 4
            // gives result[3], result[2], result[1], result[0]. As in the first loop, only the
            // step helper moves state.position forward.
            if (reverse) {
                decodeRound = (decodeStep + 107) % 128
                val reversed = CharArray(length)
                state.position = 0
                while (true) {
                    val pos = state.position
                    if (pos >= length) {
                        result = reversed
                        break
                    }
                    reversed[pos] = result[length - pos - 1]
                    try {
                        val stepArgs = arrayOf<Any?>(state, state)
                        var stepMethod: Any? = MethodCache.lookup(-1931793624)
                        if (stepMethod == null) {
                            val zero: Byte = 0
                            stepMethod = MethodCache.resolve(
                                    (1025 - KeyEvent.normalizeMetaState(0)).toChar(),
                                    (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 41,
                                    ExpandableListView.getPackedPositionGroup(0L) + 3041,
                                    843290193, false, decodeName(11, zero.toShort(), zero),
                                    arrayOf<Class<*>>(Any::class.java, Any::class.java)
                            )
                        }
                        (stepMethod as Method).invoke(null, *stepArgs)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
            }

            // The text is built from the array after rotation and reversal. When reverse is true,
            // that is the reversed copy assigned just above.
            val text = String(result)
            val step = decodeRound + 57
            decodeStep = step % 128
            if (step % 2 == 0) {
                @Suppress("DIVISION_BY_ZERO", "UNUSED_VARIABLE")
                val trap = 11 / 0
                out[0] = text
                return
            }
            out[0] = text
        }
    }

    /**
     * Two objects are equal when all twelve properties match. They are compared in declaration
     * order, and the method returns at the first difference.
     */
    override fun equals(other: Any?): Boolean {
        var step = (callStep + 59) % 128
        callRound = step
        if (this === other) {
            step += 93
            callStep = step % 128
            return true
        }
        // Also returns false for null, because the is check fails for null.
        if (other !is ABFlagsRecordSettingsResolution) {
            return false
        }
        if (this.id != other.id) {
            val next = callStep + 103
            callRound = next % 128
            return next % 2 != 0
        }
        // For Kotlin Strings != compares content, not identity, so equal text held in different
        // instances matches.
        if (this.model != other.model) {
            return false
        }
        if (this.manufacturer != other.manufacturer) {
            callStep = (callRound + 13) % 128
            return false
        }
        if (this.name != other.name) {
            callRound = (callStep + 63) % 128
            return false
        }
        if (this.brand != other.brand) {
            callStep = (callRound + 1) % 128
            return false
        }
        if (this.product != other.product) {
            callRound = (callStep + 55) % 128
            callStep = (callRound + 85) % 128
            return false
        }
        if (this.hardware != other.hardware) {
            callRound = (callStep + 67) % 128
            return false
        }
        if (this.board != other.board) {
            return false
        }
        if (this.bootloader != other.bootloader) {
            val next = callStep + 89
            callRound = next % 128
            return next % 2 != 0
        }
        if (this.fingerprint != other.fingerprint) {
            return false
        }
        // deviceUptime is a primitive Long, so the check compares numeric values.
        if (this.deviceUptime != other.deviceUptime) {
            return false
        }
        // Reaching this line means every earlier field matched, so hasNfc alone decides the
        // result.
        return this.hasNfc == other.hasNfc
    }

    /**
     * The hash draws on all twelve fields that equals compares. It starts from id.hashCode() * 31
     * and folds each String field in declaration order through HashOps.mix with a multiplier of
     * 31.
     */
    override fun hashCode(): Int {
        callRound = (callStep + 119) % 128
        val combined = HashOps.mix(HashOps.mix(HashOps.mix(HashOps.mix(HashOps.mix(HashOps.mix(HashOps.mix(
                HashOps.mix(HashOps.mix(id.hashCode() * 31, 31, model), 31, manufacturer), 31, name), 31, brand), 31,
                product), 31, hardware), 31, board), 31, bootloader), 31, fingerprint)
        // Long.hashCode combines the upper and lower 32 bits of deviceUptime with XOR. For
        // example, an uptime of 5 contributes 5 before the sum is multiplied by 31.
        val partial = (deviceUptime.hashCode() + combined) * 31
        // The last term is 1 for hasNfc true and 0 for false. The branch only sets nfc to 1 again
        // and steps callStep, so it does not change the result.
        var nfc = if (hasNfc) 1 else 0
        if (nfc != 0) {
            callStep = (callRound + 23) % 128
            nfc = 1
        }
        return partial + nfc
    }

    /**
     * Every label is produced by one of the two companion routines with its own out array. Labels
     * and values are then concatenated in declaration order.
     */
    override fun toString(): String {
        val blank = StringDecryptor.getDecryptedString("")

        // A fresh one-element array per label keeps one result from overwriting another, because
        // each routine writes only out[0].
        val idOut = arrayOfNulls<Any>(1)
        decodePairs((TextUtils.getTrimmedLength(blank) + 100).toByte(), TextUtils.lastIndexOf(blank, '0', 0, 0) + 15, "", idOut)
        // intern returns the pooled instance, so a label equal to an existing string is shared
        // rather than kept as a new object.
        val idLabel = (idOut[0] as String).intern()

        val modelOut = arrayOfNulls<Any>(1)
        // decodeRotated takes length, rotation, offset and the reverse flag in that order. Here
        // reverse is false, so only the shift, the per-char helper and any rotation shape the
        // label.
        decodeRotated("", 8 - View.combineMeasuredStates(0, 0), (ViewConfiguration.getTouchSlop() shr 8) + 3,
                278 - ExpandableListView.getPackedPositionChild(0L), false, modelOut)
        val modelLabel = (modelOut[0] as String).intern()

        val manufacturerOut = arrayOfNulls<Any>(1)
        // This call passes true, so the label is also reversed after its rotation.
        decodeRotated("", 15 - (ViewConfiguration.getScrollBarFadeDuration() shr 16), (android.os.Process.myPid() shr 22) + 14,
                291 - TextUtils.getOffsetBefore(blank, 0), true, manufacturerOut)
        val manufacturerLabel = (manufacturerOut[0] as String).intern()

        val nameOut = arrayOfNulls<Any>(1)
        decodePairs((107 - (ViewConfiguration.getDoubleTapTimeout() shr 16)).toByte(), 6 - TextUtils.lastIndexOf(blank, '0'), "", nameOut)
        val nameLabel = (nameOut[0] as String).intern()

        val brandOut = arrayOfNulls<Any>(1)
        val maxVolume = AudioTrack.getMaxVolume()
        // The length argument depends on the sign of AudioTrack.getMaxVolume(), mapped to 1, 0 or
        // -1 before it is subtracted from 9.
        decodePairs(((ViewConfiguration.getKeyRepeatDelay() shr 16) + 74).toByte(),
                9 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1), "", brandOut)
        val brandLabel = (brandOut[0] as String).intern()

        val productOut = arrayOfNulls<Any>(1)
        decodeRotated("", 10 - (ViewConfiguration.getMaximumFlingVelocity() shr 16), (KeyEvent.getMaxKeyCode() shr 16) + 2,
                286 - TextUtils.getCapsMode(blank, 0, 0), true, productOut)
        val productLabel = (productOut[0] as String).intern()

        val hardwareOut = arrayOfNulls<Any>(1)
        decodeRotated("", 11 - View.MeasureSpec.getMode(0), 3 - KeyEvent.normalizeMetaState(0),
                284 - android.os.Process.getGidForName(blank), true, hardwareOut)
        val hardwareLabel = (hardwareOut[0] as String).intern()

        val boardOut = arrayOfNulls<Any>(1)
        decodePairs((35 - View.MeasureSpec.getSize(0)).toByte(), (ViewConfiguration.getTouchSlop() shr 8) + 8, "", boardOut)
        val boardLabel = (boardOut[0] as String).intern()

        val bootloaderOut = arrayOfNulls<Any>(1)
        decodeRotated("", ExpandableListView.getPackedPositionGroup(0L) + 13, TextUtils.getCapsMode(blank, 0, 0) + 9,
                Color.alpha(0) + 288, false, bootloaderOut)
        val bootloaderLabel = (bootloaderOut[0] as String).intern()

        val fingerprintOut = arrayOfNulls<Any>(1)
        decodePairs((98 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)).toByte(), 14 - Color.argb(0, 0, 0, 0), "", fingerprintOut)
        val fingerprintLabel = (fingerprintOut[0] as String).intern()

        val uptimeOut = arrayOfNulls<Any>(1)
        decodeRotated("", 15 - (ViewConfiguration.getKeyRepeatTimeout() shr 16), TextUtils.getOffsetAfter(blank, 0) + 13,
                287 - TextUtils.lastIndexOf(blank, '0', 0, 0), true, uptimeOut)
        val uptimeLabel = (uptimeOut[0] as String).intern()

        val nfcOut = arrayOfNulls<Any>(1)
        // The NFC label is not stored in a val. It is cast and interned inline where the text is
        // built.
        decodePairs((TextUtils.indexOf(blank, blank) + 43).toByte(), View.MeasureSpec.getMode(0) + 9, "", nfcOut)

        // Each label is followed directly by its value. deviceUptime appears as its decimal
        // number, hasNfc as true or false, and the trailing empty literal adds nothing.
        val text = idLabel + id + modelLabel + model + manufacturerLabel + manufacturer + nameLabel + name +
                brandLabel + brand + productLabel + product + hardwareLabel + hardware + boardLabel + board +
                bootloaderLabel + bootloader + fingerprintLabel + fingerprint + uptimeLabel + deviceUptime +
                (nfcOut[0] as String).intern() + hasNfc + ""
        // The counter is stepped after the text is built, so it has no effect on the returned
        // string.
        callStep = (callRound + 89) % 128
        return text
    }
}
