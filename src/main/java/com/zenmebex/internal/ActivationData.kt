/*
 * Holds an activation record of four Gson-mapped fields with value-based equality, and builds its
 * text form from four labels produced by a private decode routine in the companion object.
 * toString computes a shift from platform calls, asks decode for each label through a one-slot
 * array, and joins the labels with the field values and a closing parenthesis. decode maps its
 * input through a character table and subtracts an offset returned by a method that it fetches
 * from ReflectionCache, building that method's name with decodeName when the cache has none. The
 * companion's counters and flags are shared by every call, and decode's branch choices read
 * counters that earlier calls have updated.
 */
package com.zenmebex.internal

import com.google.gson.annotations.SerializedName
import app.security.StringDecryptor

import android.graphics.Color
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import java.lang.reflect.Method

/**
 * Immutable value holder whose fields Gson reads and writes by the listed JSON names; increment is
 * 1 when the constructor is called without it.
 */
class ActivationData(
    @field:SerializedName("activationId") val activationId: String,
    @field:SerializedName("productId") val productId: String,
    @field:SerializedName("accountId") val accountId: String,
    @field:SerializedName("increment") val increment: Int = 1
) {

    /**
     * Two instances are equal only when all four fields match; the identity check returns early,
     * and any object of another type is unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ActivationData) {
            return false
        }
        if (activationId != other.activationId) {
            return false
        }
        if (productId != other.productId) {
            return false
        }
        if (accountId != other.accountId) {
            return false
        }
        if (increment != other.increment) {
            return false
        }
        return true
    }

    /**
     * Combines the same four fields that equals compares, each step multiplying by 31 and adding
     * the next hash, so equal objects hash alike; an Int's hashCode is its own value, so increment
     * 1 adds exactly 1.
     */
    override fun hashCode(): Int {
        var result: Int = activationId.hashCode()
        result = 31 * result + productId.hashCode()
        result = 31 * result + accountId.hashCode()
        result = 31 * result + increment.hashCode()
        return result
    }

    /**
     * Each label comes from decode with empty byte input and a shift from a platform call; labels
     * are interned and separated by the field values in declaration order.
     */
    override fun toString(): String {
        val builder = StringBuilder()
        val childPosition = ExpandableListView.getPackedPositionForChild(0, 0)
        // The sign of the packed position, as -1, 0 or 1, is added to 128; a zero result gives a
        // shift of 128.
        val firstShift = (if (childPosition < 0L) -1 else if (childPosition == 0L) 0 else 1) + 128
        val first = arrayOfNulls<Any>(1)
        // decode writes its String into first[0], so the slot must be filled before the cast on
        // the next line.
        decode(null, null, firstShift, "", first)
        builder.append((first[0] as String).intern()).append(activationId)
        // Shifting the scroll delay right by 16 keeps only its high bits, and 127 minus that gives
        // the second label's shift.
        val secondShift = 127 - (ViewConfiguration.getScrollDefaultDelay() shr 16)
        val second = arrayOfNulls<Any>(1)
        decode(null, null, secondShift, "", second)
        builder.append((second[0] as String).intern()).append(productId)
        val groupPosition = ExpandableListView.getPackedPositionForGroup(0)
        // Same sign pattern as the first shift but subtracted from 127.
        val thirdShift = 127 - (if (groupPosition < 0L) -1 else if (groupPosition == 0L) 0 else 1)
        val third = arrayOfNulls<Any>(1)
        decode(null, null, thirdShift, "", third)
        builder.append((third[0] as String).intern()).append(accountId)
        val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
        // The sign of the converted degrees is added to 127 for the last label's shift.
        val fourthShift = (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 127
        val fourth = arrayOfNulls<Any>(1)
        decode(null, null, fourthShift, "", fourth)
        return builder
            .append((fourth[0] as String).intern())
            .append(increment)
            .append(')').toString()
    }

    companion object {
        /**
         * Read by decodeName as the table from which it subtracts to build each later byte;
         * initTables sets it to an empty array.
         */
        private var nameBytes: ByteArray? = null
        private var nameSeed: Int = 0
        /**
         * counterA and counterB are rewritten on each decode call, and their parity picks branches
         * inside decode, so results from earlier calls affect later ones.
         */
        private var counterA: Int = 0
        private var counterB: Int = 1
        /**
         * Starts as an empty array, so the mapping loop in decode runs zero times until something
         * assigns a longer table.
         */
        private var charTable: CharArray? = charArrayOf()
        /**
         * Passed to the reflected method whose Int result becomes the offset subtracted from every
         * decoded character.
         */
        private var tableKey: Int = 285397400
        /**
         * decodeBytes set selects the byte path in decode; otherwise decodeChars picks the char
         * path over the int-code path.
         */
        private var decodeChars: Boolean = true
        private var decodeBytes: Boolean = true

        /**
         * Runs before any companion use, so decodeName sees the nameBytes and nameSeed that
         * initTables sets.
         */
        init {
            initTables()
        }

        @JvmStatic
        fun initTables() {
            // nameSeed 1 makes the callers' seed (nameSeed - 1) equal 0.
            nameBytes = byteArrayOf()
            nameSeed = 1
        }

        // Builds the name of a reflectively resolved method from the name byte table.
        private fun decodeName(first: Short, second: Int, third: Byte): String {
            // length is 1 - third * 3, so third 0 gives a one-byte name and the loop returns after
            // writing the first byte, before it reads source.
            var index = first * 2 + 4
            var value = 119 - second * 2
            val length = 1 - third * 3
            val source = nameBytes
            val out = ByteArray(length)
            var position: Int
            // With no table, index and value are moved before the loop.
            if (source == null) {
                var next = index
                next++
                position = 0
                value = -index + length
                index = next
            } else {
                position = 0
            }
            // Each later byte is the previous value minus the next source byte, read forward from
            // index.
            while (true) {
                val next = position + 1
                out[position] = value.toByte()
                if (next == length) {
                    // Each byte becomes the char with the same low eight bits.
                    return String(out, Charsets.ISO_8859_1)
                }
                // Only reached when length is above 1, so the non-null assertion matters only for
                // longer names.
                val current = source!![index]
                index++
                position = next
                value = -current + value
            }
        }

        // Decodes an obfuscated string from char, int or byte input through the character table
        // and stores it in result[0].
        private fun decode(
            charInput: String?,
            codeInput: IntArray?,
            shift: Int,
            byteInput: String?,
            result: Array<Any?>
        ) {
            // The counters only change here; none of the arguments affects them.
            counterA = (counterB + 91) % 128
            var bytes: ByteArray? = null
            // byteInput is turned into bytes only when given; the byte path later asserts these
            // bytes are non-null.
            if (byteInput != null) {
                bytes = byteInput.toByteArray(charset(StringDecryptor.decrypt("")))
                counterA = (counterB + 89) % 128
            }
            val chars = charInput?.toCharArray()
            val cursor = DecodeCursor()
            // When a table exists, each char is passed through a reflected Int-to-Char method and
            // the mapped copy replaces table for this call only; charTable itself is never
            // reassigned.
            var table = charTable
            val empty = StringDecryptor.decrypt("")
            if (table != null) {
                val length = table.size
                val mapped = CharArray(length)
                var index = 0
                while (index < length) {
                    val check = counterB + 77
                    counterA = check % 128
                    if (check % 2 != 0) {
                        val original = table[index]
                        val converted: Char
                        try {
                            val args = arrayOf<Any?>(original.code)
                            // A cached method under this id is reused; otherwise one is resolved
                            // from a name built by decodeName and a single int parameter.
                            var method = ReflectionCache.lookup(-1971899797)
                            if (method == null) {
                                val key = (16941 - TextUtils.indexOf(empty, empty)).toChar()
                                val depth = 42 - ((android.os.Process.getThreadPriority(0) + 20) shr 6)
                                val position = 900 - ExpandableListView.getPackedPositionChild(0L)
                                val seed = (nameSeed - 1).toByte()
                                val next = (seed + 2).toByte()
                                method = ReflectionCache.resolve(
                                    key, depth, position, 888114962, false,
                                    decodeName(seed.toShort(), next.toInt(), (next - 2).toByte()),
                                    arrayOf<Class<*>>(Int::class.javaPrimitiveType!!)
                                )
                            }
                            converted = (method as Method).invoke(null, *args) as Char
                        } catch (e: Throwable) {
                            // Method.invoke wraps the target's exception, so the cause is rethrown
                            // to surface the original error.
                            throw e.cause ?: e
                        }
                        mapped[index] = converted
                        continue
                    }
                    // Maps the char at index through the reflected method, then advances index.
                    val original = table[index]
                    val converted: Char
                    try {
                        val args = arrayOf<Any?>(original.code)
                        var method = ReflectionCache.lookup(-1971899797)
                        if (method == null) {
                            val childPosition = ExpandableListView.getPackedPositionForChild(0, 0)
                            val key = ((if (childPosition < 0L) -1 else if (childPosition == 0L) 0 else 1) + 16942).toChar()
                            val depth = 42 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)
                            val position = View.combineMeasuredStates(0, 0) + 901
                            val seed = (nameSeed - 1).toByte()
                            val next = (seed + 2).toByte()
                            method = ReflectionCache.resolve(
                                key, depth, position, 888114962, false,
                                decodeName(seed.toShort(), next.toInt(), (next - 2).toByte()),
                                arrayOf<Class<*>>(Int::class.javaPrimitiveType!!)
                            )
                        }
                        converted = (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    mapped[index] = converted
                    index++
                }
                table = mapped
            }
            // The offset is computed once per call and applies to every output character.
            val key = tableKey
            val offset: Int
            try {
                val args = arrayOf<Any?>(key)
                var method = ReflectionCache.lookup(-114420809)
                if (method == null) {
                    val elapsed = SystemClock.elapsedRealtime()
                    val first = ((if (elapsed < 0L) -1 else if (elapsed == 0L) 0 else 1) + 29014).toChar()
                    val depth = View.MeasureSpec.makeMeasureSpec(0, 0) + 88
                    val position = 2060 - TextUtils.indexOf(empty, empty, 0, 0)
                    val seed = (nameSeed - 1).toByte()
                    val next = seed
                    method = ReflectionCache.resolve(
                        first, depth, position, 1203154638, false,
                        decodeName(seed.toShort(), next.toInt(), next),
                        arrayOf<Class<*>>(Int::class.javaPrimitiveType!!)
                    )
                }
                offset = (method as Method).invoke(null, *args) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // Branch order: byte path when decodeBytes is set, else char path when decodeChars is
            // set, else int codes.
            if (!decodeBytes) {
                if (decodeChars) {
                    val source = chars!!
                    cursor.length = source.size
                    val out = CharArray(cursor.length)
                    cursor.position = 0
                    while (true) {
                        val position = cursor.position
                        var end = cursor.length
                        if (position >= end) {
                            result[0] = String(out)
                            return
                        }
                        counterB = (counterA + 107) % 128
                        end--
                        out[position] = (table!![source[end - position].code - shift].code - offset).toChar()
                        try {
                            // The reflected method receives the cursor twice and is relied on to
                            // move cursor.position, since this loop never advances it itself.
                            val args = arrayOf<Any?>(cursor, cursor)
                            var method = ReflectionCache.lookup(378187345)
                            if (method == null) {
                                val first = (48 - AndroidCharacter.getMirror('0').code).toChar()
                                val depth = 41 - View.getDefaultSize(0, 0)
                                val location = Color.argb(0, 0, 0, 0) + 2821
                                val seed = nameSeed
                                val seedByte = seed.toByte()
                                method = ReflectionCache.resolve(
                                    first, depth, location, -1475210456, false,
                                    decodeName((seed - 1).toByte().toShort(), seedByte.toInt(), (seedByte - 1).toByte()),
                                    arrayOf<Class<*>>(Any::class.java, Any::class.java)
                                )
                            }
                            (method as Method).invoke(null, *args)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                }
                // Int-code path: same reverse read and shift as the char path, but the loop
                // advances the cursor itself.
                val codes = codeInput!!
                cursor.length = codes.size
                val out = CharArray(cursor.length)
                cursor.position = 0
                while (true) {
                    var position = cursor.position
                    var end = cursor.length
                    if (position >= end) {
                        break
                    }
                    end--
                    out[position] = (table!![codes[end - position] - shift].code - offset).toChar()
                    position++
                    cursor.position = position
                }
                result[0] = String(out)
                return
            }
            // The parity of counterB + 125 picks the start: odd starts at 1 and leaves out[0] as
            // the zero char, even starts at 0; counterB 1 gives 126, so the start is 0.
            val check = counterB + 125
            var next = check % 128
            counterA = next
            val out: CharArray
            if (check % 2 != 0) {
                cursor.length = bytes!!.size
                out = CharArray(cursor.length)
                cursor.position = 1
            } else {
                cursor.length = bytes!!.size
                out = CharArray(cursor.length)
                cursor.position = 0
            }
            // counterB becomes (counterA + 35) % 128; from counterB 1 this gives 161 % 128 = 33.
            next += 35
            counterB = next % 128
            while (true) {
                val position = cursor.position
                var end = cursor.length
                if (position >= end) {
                    result[0] = String(out)
                    return
                }
                end--
                out[position] = (table!![bytes[end - position] + shift].code - offset).toChar()
                try {
                    val args = arrayOf<Any?>(cursor, cursor)
                    var method = ReflectionCache.lookup(378187345)
                    if (method == null) {
                        val elapsed = SystemClock.elapsedRealtime()
                        val first = (1 - (if (elapsed < 0L) -1 else if (elapsed == 0L) 0 else 1)).toChar()
                        val depth = View.MeasureSpec.getSize(0) + 41
                        val location = 2869 - AndroidCharacter.getMirror('0').code
                        val seed = nameSeed
                        val seedByte = seed.toByte()
                        method = ReflectionCache.resolve(
                            first, depth, location, -1475210456, false,
                            decodeName((seed - 1).toByte().toShort(), seedByte.toInt(), (seedByte - 1).toByte()),
                            arrayOf<Class<*>>(Any::class.java, Any::class.java)
                        )
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
        }
    }

}
