/*
 * Defines the JSON model that Gson writes as a batch of analyses: an outer list under "analyses"
 * and, for each entry, a type, a metadata map, an optional source media list and a params map.
 * Both classes base equals and hashCode on those fields. Their toString methods build text from
 * decoded character data. They call static helpers that MethodCache.lookup finds by integer key,
 * and on a null result MethodCache.resolve is given a name built by decodeName. Each companion
 * object holds tables and counters that are set once when its class loads and are shared by every
 * instance.
 */
package com.zenmebex.liveness.sdk.network.model

import android.graphics.Color
import android.graphics.PointF
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import app.security.StringDecryptor
import com.zenmebex.internal.CharCursor
import com.zenmebex.internal.DecodeState
import com.zenmebex.internal.MethodCache
import com.google.gson.annotations.SerializedName
import java.lang.reflect.Method

/**
 * Holds the list of analyses that Gson writes under the "analyses" key; hashCode depends on that
 * list alone.
 */
class AnalysisBatch(analyses: ArrayList<Analysis>) {
    @SerializedName(value = "analyses")
    private val analyses: List<Analysis> = analyses

    /**
     * Static state that every instance shares; the four counters are only ever reassigned modulo
     * 128, so after init they stay within 0 to 127.
     */
    companion object {
        @JvmField
        var nameTable: ByteArray? = null

        @JvmField
        var stringState = 0

        @JvmField
        var stringSeed = 0

        @JvmField
        var compareSeed = 0

        @JvmField
        var compareState = 0

        /**
         * Passed as the second argument, next to the character code, to the per-character helper
         * in toString.
         */
        const val CHAR_KEY = 1463744867

        /**
         * initNameTable runs first so that nameTable is assigned before any decodeName call made
         * from toString.
         */
        init {
            initNameTable()
            stringState = 0
            stringSeed = 1
            compareSeed = 0
            compareState = 1
        }

        // Builds a method name from the byte table for the reflective lookups.
        @JvmStatic
        fun decodeName(i: Int, s: Short, s1: Short): String {
            // The output holds 1 - 3*s bytes. The first byte is 111 - 4*s1, and each later byte is
            // the previous one minus nameTable at the next index, starting at i + 5. With s = 0
            // the loop returns after writing its first byte, so the name has one character.
            var i1 = i + 4
            var i2 = 111 - s1 * 4
            val i3 = s * 3
            val bs = ByteArray(1 - i3)
            val i4 = 0 - i3
            val f = nameTable
            var i5 = -1
            if (f == null) {
                i5 = -1
                i2 = -i1 + i4
            }
            // i5 is the write position; the return check comes between writing a byte and reading
            // the table, so no table entry is read for the last byte.
            while (true) {
                i5++
                bs[i5] = i2.toByte()
                if (i5 == i4) {
                    // ISO-8859-1 maps each byte to exactly one char, so the string has as many
                    // chars as bs has bytes.
                    return String(bs, Charsets.ISO_8859_1)
                }
                i1++
                i2 = -f!![i1] + i2
            }
        }

        @JvmStatic
        fun initNameTable() {
            nameTable = byteArrayOf()
        }
    }

    /**
     * A reference match returns true at once, and any object that is not an AnalysisBatch returns
     * false; lists that match compare element by element through Analysis.equals and return true.
     */
    public override fun equals(o: Any?): Boolean {
        val i = compareSeed + 79
        compareState = i % 128
        if (i % 2 == 0) {
            val unused = 76 / 0
            if (this === o) {
                return true
            }
        } else if (this === o) {
            return true
        }
        if (o !is AnalysisBatch) {
            return false
        }
        if (analyses != o.analyses) {
            val i1 = compareState + 29
            compareSeed = i1 % 128
            return i1 % 2 != 0
        }
        return true
    }

    /**
     * Returns only analyses.hashCode(), the same field that equals compares; the counter updates
     * around it do not change the result.
     */
    public override fun hashCode(): Int {
        compareState = (compareSeed + 13) % 128
        val hashCode: Int = analyses.hashCode()
        compareState = (compareSeed + 71) % 128
        return hashCode
    }

    /**
     * Decodes a prefix of length chars one position at a time through resolved helpers,
     * left-rotates it, then appends the analyses list and a closing parenthesis.
     */
    public override fun toString(): String {
        val builder = StringBuilder()
        // Color.blue(0) and Color.argb(0, 0, 0, 0) are both 0, so rotation is 4 and offset is 264;
        // getMaxKeyCode() is below 65536, so shr 16 yields 0 and length is 25.
        val rotation = Color.blue(0) + 4
        val offset = Color.argb(0, 0, 0, 0) + 264
        val length = (KeyEvent.getMaxKeyCode() shr 16) + 25
        val i3 = stringSeed + 81
        stringState = i3 % 128
        if (i3 % 2 != 0) {
            "".toCharArray()
            throw NullPointerException()
        }
        val chars = "".toCharArray()
        stringSeed = (stringState + 19) % 128
        // DecodeState carries the loop index, the current char and the rotation between this
        // method and the reflective helpers.
        val state = DecodeState()
        val result = CharArray(length)
        state.index = 0
        // Each character is decoded through reflectively resolved helpers.
        while (true) {
            // Nothing in this loop increments state.index itself. The loop ends only when the
            // advance helper, which receives state in both of its arguments, moves index to length
            // or past it.
            val index = state.index
            if (index >= length) {
                break
            }
            state.value = chars[index]
            // The raw char is shifted by offset and stored first, then replaced below by the
            // helper's result for the same position.
            val decoded = (state.value + offset).toChar()
            result[index] = decoded
            val args = arrayOfNulls<Any>(2)
            args[1] = CHAR_KEY
            args[0] = decoded.code
            // MethodCache.lookup is tried first; only a null result leads to resolve, which gets a
            // name from decodeName and the parameter types (Int, Int).
            var method: Any? = try {
                MethodCache.lookup(-1173746958)
            } catch (e: Throwable) {
                // Rethrowing the cause unwraps the reflection wrapper, so callers see the helper's
                // own exception.
                throw e.cause ?: e
            }
            val seed = StringDecryptor.decrypt("")
            val charValue = try {
                if (method == null) {
                    val c1 = ((Process.myPid() shr 22) + 31981).toChar()
                    val i5 = MotionEvent.axisFromString(seed) + 43
                    val i6 = ExpandableListView.getPackedPositionChild(0L) + 1337
                    val b1: Byte = -1
                    val b2 = (b1 + 1).toByte()
                    // decodeName receives i = -1, s = 0 and s1 = 1 here, so by its rule it returns
                    // a one-char name.
                    val name = decodeName(b1.toInt(), b2.toShort(), (b2 + 1).toByte().toShort())
                    method = MethodCache.resolve(
                        c1, i5, i6, 76724107, false, name,
                        arrayOf<Class<*>>(Int::class.java, Int::class.java)
                    )
                }
                (method as Method).invoke(null, *args) as Char
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // The helper is invoked statically with (char code, CHAR_KEY), and its Char result
            // overwrites the offset value.
            result[index] = charValue
            try {
                val advanceArgs = arrayOfNulls<Any>(2)
                advanceArgs[1] = state
                advanceArgs[0] = state
                // Resolved in the same way but with (Any, Any) parameter types; the same
                // DecodeState fills both slots and the return value is ignored.
                var advance: Any? = MethodCache.lookup(-1931793624)
                if (advance == null) {
                    val c1 = (TextUtils.indexOf(seed, '0', 0, 0) + 1026).toChar()
                    val scrollFriction = ViewConfiguration.getScrollFriction()
                    val i5 = (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 40
                    val i6 = View.MeasureSpec.getSize(0) + 3041
                    val b1: Byte = -1
                    val b2 = (b1 + 1).toByte()
                    advance = MethodCache.resolve(
                        c1, i5, i6, 843290193, false, decodeName(b1.toInt(), b2.toShort(), b2.toShort()),
                        arrayOf<Class<*>>(Any::class.java, Any::class.java)
                    )
                }
                (advance as Method).invoke(null, *advanceArgs)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }
        // Left rotation by state.rotation: the first shift chars move to the end and the rest move
        // to the front, so with length 5 and shift 2 "abcde" becomes "cdeab". arraycopy throws if
        // shift exceeds length.
        if (rotation > 0) {
            state.rotation = rotation
            val copy = CharArray(length)
            System.arraycopy(result, 0, copy, 0, length)
            val shift = state.rotation
            System.arraycopy(copy, 0, result, length - shift, shift)
            val shift1 = state.rotation
            System.arraycopy(copy, shift1, result, 0, length - shift1)
        }
        // intern() returns the pooled instance of the decoded prefix. The list is appended through
        // its own toString, which calls Analysis.toString for each element.
        val s = builder.append(String(result).intern()).append(analyses)
            .append(')').toString()
        compareState = (compareSeed + 29) % 128
        return s
    }

    /**
     * A single analysis entry; type and sourceMedia may be null, while the two maps may not.
     */
    class Analysis(
        type: String?,
        metaData: Map<String, Any>,
        sourceMedia: ArrayList<String>?,
        params: Map<String, Any>
    ) {
        @SerializedName(value = "type")
        private val type: String? = type

        @SerializedName(value = "meta_data")
        private val metaData: Map<String, Any> = metaData

        /**
         * Gson leaves null fields out of the JSON by default, so a null type or sourceMedia is
         * omitted unless the Gson instance enables serializeNulls.
         */
        @SerializedName(value = "source_media")
        private val sourceMedia: List<String>? = sourceMedia

        @SerializedName(value = "params")
        private val params: Map<String, Any> = params

        /**
         * tableMask feeds the arguments of the cursor-advance lookup in decodeString; encodedChars
         * is the table that decodeString slices from.
         */
        companion object {
            @JvmField
            var nameTable: ByteArray? = null

            @JvmField
            var tableMask = 0

            @JvmField
            var stringState = 0

            @JvmField
            var stringSeed = 0

            @JvmField
            var compareSeed = 0

            @JvmField
            var compareState = 0

            @JvmField
            var encodedChars: CharArray? = null

            /**
             * initTables sets nameTable and tableMask before the counters and encodedChars are
             * assigned.
             */
            init {
                tableMask = 0
                initTables()
                stringState = 0
                stringSeed = 1
                compareSeed = 0
                compareState = 1
                encodedChars = charArrayOf()
            }

            // Builds a method name from the byte table for the reflective lookups.
            @JvmStatic
            fun decodeName(s: Short, b1: Byte, s1: Short): String {
                // The output holds 2*b1 + 1 bytes. The first byte is 110 - s, and each later byte
                // is the previous one plus nameTable at the next index, starting at s1 + 5. With
                // b1 = 0 it returns after the first byte.
                val i = b1 * 2
                var i1 = s1 + 4
                var i2 = 110 - s
                val bs = ByteArray(i + 1)
                var i3 = -1
                val f = nameTable
                if (f == null) {
                    i2 = i1 + i
                }
                while (true) {
                    i3++
                    bs[i3] = i2.toByte()
                    // i1 advances before the return check, so each table read uses the index after
                    // the previous read.
                    i1++
                    if (i3 == i) {
                        return String(bs, Charsets.ISO_8859_1)
                    }
                    i2 += f!![i1]
                }
            }

            // Decodes an obfuscated string into out[0]; keys holds start, length, shift and rotation.
            @JvmStatic
            fun decodeString(reverse: Boolean, mask: String, keys: IntArray, out: Array<Any?>) {
                // mask supplies one flag byte for each output position, so it must encode to at
                // least length bytes; a byte of 1 selects one pair helper and any other value
                // selects the other.
                val flags = mask.toByteArray(charset(StringDecryptor.decrypt("")))
                val cursor = CharCursor()
                // keys needs at least four entries: start and length choose the slice of the
                // table, shift is subtracted from every char at the end, and rotation sets the
                // left rotation.
                val start = keys[0]
                val length = keys[1]
                val shift = keys[2]
                val rotation = keys[3]
                var table = encodedChars
                val seed = StringDecryptor.decrypt("")
                // When encodedChars is set, every table char is first mapped through a
                // one-argument helper into a new array; encodedChars itself is not modified.
                if (table != null) {
                    val tableLength = table.size
                    val decodedTable = CharArray(tableLength)
                    stringState = (stringSeed + 15) % 128
                    for (index in 0 until tableLength) {
                        val c = table[index]
                        val charValue = try {
                            val args = arrayOf<Any?>(c.code)
                            var method: Any? = MethodCache.lookup(1445849887)
                            if (method == null) {
                                method = MethodCache.resolve(
                                    TextUtils.getCapsMode(seed, 0, 0).toChar(),
                                    41 - (ViewConfiguration.getFadingEdgeLength() shr 16),
                                    Color.red(0) + 399,
                                    -390769050,
                                    false,
                                    StringDecryptor.decrypt(""),
                                    arrayOf<Class<*>>(Int::class.java)
                                )
                            }
                            (method as Method).invoke(null, *args) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        decodedTable[index] = charValue
                    }
                    table = decodedTable
                }
                var chars = CharArray(length)
                // start + length must not exceed the table size, or arraycopy throws.
                System.arraycopy(table, start, chars, 0, length)
                stringState = (stringSeed + 85) % 128
                val decoded = CharArray(length)
                cursor.position = 0
                // previous starts as the NUL char and then holds the last decoded char, so each
                // output char depends on the one before it and decoding must run left to right.
                var previous = '\u0000'
                while (true) {
                    val position = cursor.position
                    if (position >= length) {
                        chars = decoded
                        break
                    }
                    // Both branches call a helper with (current code, previous code); they differ
                    // only in cache key and resolve arguments, so the flag picks which transform
                    // applies.
                    if (flags[position].toInt() == 1) {
                        val current = chars[position]
                        val charValue = try {
                            val args = arrayOfNulls<Any>(2)
                            args[1] = previous.code
                            args[0] = current.code
                            var method: Any? = MethodCache.lookup(2035842753)
                            if (method == null) {
                                val elapsedRealtime = SystemClock.elapsedRealtime()
                                val c2 = (1 - (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1)).toChar()
                                val pointLength = PointF.length(0.0f, 0.0f)
                                val i4 = 38 - (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1)
                                val i5 = (ViewConfiguration.getDoubleTapTimeout() shr 16) + 1180
                                val b1: Byte = 0
                                val b2: Byte = b1
                                // b1 is 0 here, so decodeName builds a one-char name.
                                val name = decodeName(b1.toShort(), b2, (b2 - 1).toByte().toShort())
                                method = MethodCache.resolve(
                                    c2, i4, i5, -943668296, false, name,
                                    arrayOf<Class<*>>(Int::class.java, Int::class.java)
                                )
                            }
                            (method as Method).invoke(null, *args) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        decoded[position] = charValue
                    } else {
                        val current = chars[position]
                        val charValue = try {
                            val args = arrayOfNulls<Any>(2)
                            args[1] = previous.code
                            args[0] = current.code
                            var method: Any? = MethodCache.lookup(-2024277565)
                            if (method == null) {
                                val c2 = (-1 - TextUtils.indexOf(seed, '0')).toChar()
                                val i4 = TextUtils.indexOf(seed, seed) + 41
                                val i5 = 3774 - TextUtils.indexOf(seed, '0', 0, 0)
                                val b1: Byte = 1
                                val b2 = (b1 - 1).toByte()
                                // b2 is 0, and it is passed as decodeName's b1, so the name again
                                // has one char.
                                val name = decodeName(b1.toShort(), b2, (b2 - 1).toByte().toShort())
                                method = MethodCache.resolve(
                                    c2, i4, i5, 969884858, false, name,
                                    arrayOf<Class<*>>(Int::class.java, Int::class.java)
                                )
                            }
                            (method as Method).invoke(null, *args) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        decoded[position] = charValue
                    }
                    // previous is read after the branch stores its result and before the cursor
                    // moves.
                    previous = decoded[cursor.position]
                    // As in AnalysisBatch.toString, only this helper changes cursor.position; the
                    // loop relies on it reaching length.
                    try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = cursor
                        args[0] = cursor
                        var method: Any? = MethodCache.lookup(-1002648423)
                        if (method == null) {
                            val c1 = (47485 - ExpandableListView.getPackedPositionType(0L)).toChar()
                            val i4 = TextUtils.indexOf(seed, seed, 0) + 36
                            val i5 = 984 - View.getDefaultSize(0, 0)
                            // tableMask is 86 after initTables, and 86 and 0xb is 2, so b1 is 2
                            // and b2 is 0; decodeName then builds a one-char name.
                            val b1 = (tableMask and 0xb).toByte()
                            val b2 = (b1 - 2).toByte()
                            method = MethodCache.resolve(
                                c1, i4, i5, 2057597408, false,
                                decodeName(b1.toShort(), b2, (b2 - 1).toByte().toShort()),
                                arrayOf<Class<*>>(Any::class.java, Any::class.java)
                            )
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                // The same left rotation as AnalysisBatch.toString; rotation must not exceed
                // length, or arraycopy throws.
                if (rotation > 0) {
                    val copy = CharArray(length)
                    System.arraycopy(chars, 0, copy, 0, length)
                    val i4 = length - rotation
                    System.arraycopy(copy, 0, chars, i4, rotation)
                    System.arraycopy(copy, rotation, chars, 0, i4)
                }
                // On the branch that advances, each slot takes its mirror, so "abc" becomes "cba".
                // The reversal runs after rotation, and swapping the two steps would change the
                // result.
                if (reverse) {
                    stringState = (stringSeed + 19) % 128
                    val reversed = CharArray(length)
                    cursor.position = 0
                    while (true) {
                        var position = cursor.position
                        if (position >= length) {
                            break
                        }
                        val i4 = stringState + 85
                        stringSeed = i4 % 128
                        if (i4 % 2 == 0) {
                            reversed[position] = chars[0]
                        } else {
                            reversed[position] = chars[length - position - 1]
                            position++
                        }
                        cursor.position = position
                    }
                    chars = reversed
                }
                // Subtracts keys[2] from every char code as the final step, so a shift of 3 turns
                // 'd' into 'a'. The cursor is set and then read back to drive the index.
                if (shift > 0) {
                    var i4 = 0
                    while (true) {
                        cursor.position = i4
                        i4 = cursor.position
                        if (i4 >= length) {
                            break
                        }
                        chars[i4] = (chars[i4].code - keys[2]).toChar()
                        i4++
                    }
                }
                // The method returns Unit, so the result goes into out[0], and callers cast it
                // back to String.
                out[0] = String(chars)
            }

            @JvmStatic
            fun initTables() {
                nameTable = byteArrayOf()
                tableMask = 86
            }
        }

        /**
         * After the identity and type checks, all four fields are compared with Kotlin's null-safe
         * equals, so two null types or two null sourceMedia lists count as equal; maps and lists
         * compare by content.
         */
        public override fun equals(o: Any?): Boolean {
            val i = compareSeed + 61
            compareState = i % 128
            if (i % 2 == 0) {
                throw NullPointerException()
            }
            if (this === o) {
                return true
            }
            if (o !is Analysis) {
                return false
            }
            if (type != o.type) {
                return false
            }
            if (metaData != o.metaData) {
                return false
            }
            if (sourceMedia != o.sourceMedia) {
                compareSeed = (compareState + 55) % 128
                return false
            }
            if (params != o.params) {
                compareState = (compareSeed + 93) % 128
                return false
            }
            return true
        }

        /**
         * Combines the same four fields that equals uses with the usual 31 multiplier: ((typeHash
         * * 31 + metaData hash) * 31 + sourceMedia hash) * 31 + params hash, where a null
         * sourceMedia counts as 0.
         */
        public override fun hashCode(): Int {
            var state = compareState
            compareSeed = (state + 101) % 128
            val type = this.type
            val typeHash: Int
            if (type == null) {
                state += 69
                compareSeed = state % 128
                typeHash = if (state % 2 != 0) 1 else 0
            } else {
                typeHash = type.hashCode()
            }
            val i2 = typeHash * 31
            val i3 = (metaData.hashCode() + i2) * 31
            val sourceMedia = this.sourceMedia
            val i4 = (i3 + (sourceMedia?.hashCode() ?: 0)) * 31
            return params.hashCode() + i4
        }

        /**
         * Interleaves four decoded label strings with type, metaData, sourceMedia and params; the
         * first two labels are decoded without reverse and the last two with it.
         */
        public override fun toString(): String {
            val keys = intArrayOf()
            val out = arrayOfNulls<Any>(1)
            decodeString(false, "", keys, out)
            val leading = (out[0] as String).intern()
            val type = this.type
            val keys1 = intArrayOf()
            val out1 = arrayOfNulls<Any>(1)
            decodeString(false, "", keys1, out1)
            val afterType = (out1[0] as String).intern()
            val metaDataText = metaData.toString()
            val keys2 = intArrayOf()
            val out2 = arrayOfNulls<Any>(1)
            decodeString(true, "", keys2, out2)
            val afterMetaData = (out2[0] as String).intern()
            // Kotlin's Any?.toString returns the text "null" for a null list instead of throwing.
            val sourceMediaText = sourceMedia.toString()
            val keys3 = intArrayOf()
            val out3 = arrayOfNulls<Any>(1)
            decodeString(true, "", keys3, out3)
            // type is concatenated directly, so a null type also appears as "null".
            val result = leading + type + afterType + metaDataText + afterMetaData + sourceMediaText +
                (out3[0] as String).intern() + params + ""
            compareState = (compareSeed + 101) % 128
            return result
        }
    }
}
