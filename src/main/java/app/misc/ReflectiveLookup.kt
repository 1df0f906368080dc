/*
 * Combines a small class holding two boolean flags with static helpers that rebuild text at run
 * time. decodeName adds byte deltas from keyBytes into a short string. decodeString slices a
 * character table, maps each character through static methods found by getIndex.AnalysisRequest,
 * then rotates, reverses and shifts the result. The companion init zeroes seed, calls loadTables,
 * sets the counters and finally an empty charTable, in that order. decodeString calls decodeName
 * to build the method names it looks up and uses a cursor from rundefault as its loop index. The
 * counter fields are shared state that equals, hashCode, toString and decodeString update modulo
 * 128.
 */
package app.misc

import android.graphics.Color
import android.graphics.ImageFormat
import android.media.AudioTrack
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import app.security.StringDecryptor
import com.zenmebex.internal.getIndex
import com.zenmebex.internal.rundefault
import java.lang.reflect.Method
import java.nio.charset.Charset

class ReflectiveLookup(variant: Int) {

    /**
     * Both flags are initialised to true and never reassigned, so every instance carries the same
     * flag values.
     */
    val flagA: Boolean = true
    val flagB: Boolean = true

    constructor() : this(0)

    /**
     * Two instances are equal when flagA and flagB both match, which the fixed initialisers make
     * true for any pair; each mismatch branch also advances the shared compare counters.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReflectiveLookup) return false

        val a = other.flagA
        val b = other.flagB
        val c = null
        val d = null

        if (flagA != a) {
            compareCounter = (compareBranch + 7) % 128
            val step = compareCounter + 121
            compareBranch = step % 128
            if (step % 2 == 0) {
                throw NullPointerException()
            }
            return false
        }
        if (flagB != b) {
            val step = compareBranch + 79
            compareCounter = step % 128
            if (step % 2 != 0) {
                throw NullPointerException()
            }
            return false
        }
        if (c != null) {
            compareCounter = (compareBranch + 61) % 128
            return false
        }
        if (d != null) {
            compareCounter = (compareBranch + 119) % 128
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        val a = if (flagA) 1 else 0
        // Reduces flagA to 0 or 1 before multiplying by 31, so this term is 31 or 0.
        val result = (if (a != 0) 1 else a) * 31
        var b = if (flagB) 1 else 0
        if (b != 0) {
            // The parity of the shared counter decides whether b stays 1: starting from
            // compareCounter 0, step is 63, which is odd, so b remains 1 and compareBranch becomes
            // 63.
            val step = compareCounter + 63
            compareBranch = step % 128
            b = if (step % 2 == 0) 0 else 1
        }
        val sum = result + b
        compareCounter = (compareBranch + 77) % 128
        val next = compareCounter + 17
        var branch = next % 128
        compareBranch = branch
        // 961 is 31 * 31; tracing from the initial counters, sum is 32, compareCounter becomes 12,
        // next is 29 (odd), the xor term is 0, and the result is 30752.
        val hash = sum * 961 + (1 xor (if (next % 2 != 0) 1 else 0))
        branch += 21
        compareCounter = branch % 128
        return hash
    }

    /**
     * Builds its text by interleaving four decoded literals with flagA, flagB and the text of a
     * null reference, then appending a decrypted suffix; each decoded piece is interned.
     */
    override fun toString(): String {
        val results = arrayOfNulls<Any>(1)
        decodeString(true, "", intArrayOf(), results)
        val s = (results[0] as String).intern()
        val a = flagA
        val results1 = arrayOfNulls<Any>(1)
        decodeString(false, "", intArrayOf(), results1)
        val s1 = (results1[0] as String).intern()
        val b = flagB
        val results2 = arrayOfNulls<Any>(1)
        decodeString(false, "", intArrayOf(), results2)
        val s2 = (results2[0] as String).intern()
        // Calling toString on a nullable null in Kotlin yields the four-letter text null.
        val s3 = (null as Any?).toString()
        val results3 = arrayOfNulls<Any>(1)
        decodeString(false, "", intArrayOf(), results3)
        val text = s + a + s1 + b + s2 + s3 + (results3[0] as String).intern() +
            StringDecryptor.getDecryptedString("")
        val step = compareBranch + 123
        compareCounter = step % 128
        if (step % 2 != 0) {
            90 / 0
        }
        return text
    }

    companion object {

        // Byte deltas read by decodeName.
        @JvmField
        var keyBytes: ByteArray? = null

        /**
         * decodeString reads only its two low bits; loadTables sets it to 142 during init.
         */
        @JvmField
        var seed: Int = 0

        /**
         * This field and decodeBranch are rewritten modulo 128 inside decodeString, so they stay
         * in 0..127 and are shared by every call.
         */
        @JvmField
        var decodeCounter: Int = 0

        @JvmField
        var decodeBranch: Int = 0

        /**
         * This field and compareBranch are shared by all instances; equals, hashCode and toString
         * read and rewrite them modulo 128, and their parity selects branches.
         */
        @JvmField
        var compareCounter: Int = 0

        @JvmField
        var compareBranch: Int = 0

        // Encrypted character table that decodeString slices from.
        @JvmField
        val charTable: CharArray?

        init {
            // seed is zeroed first and then overwritten by loadTables, so after init it is 142 and
            // keyBytes is non-null.
            seed = 0
            loadTables()
            decodeCounter = 0
            decodeBranch = 1
            compareCounter = 0
            compareBranch = 1
            charTable = charArrayOf()
        }

        /**
         * Builds a short name by accumulating deltas from [keyBytes], one byte per character.
         */
        @JvmStatic
        fun decodeName(base: Short, lengthUnits: Byte, startUnits: Byte): String {
            // The starting index depends on startUnits: 0 gives 4 and 1 gives 0.
            var index = 4 - startUnits * 4
            // The name is lengthUnits * 4 + 1 characters long; for example 0 gives one character
            // and 1 gives five.
            val size = lengthUnits * 4 + 1
            var value = 110 - base
            val out = ByteArray(size)
            val table = keyBytes
            var pos: Int
            // When keyBytes is null, the starting index is added to value and index advances by
            // one before the loop; otherwise both are left as computed.
            if (table == null) {
                val previous = index
                index++
                value += previous
                pos = 0
            } else {
                pos = 0
            }
            while (true) {
                val next = pos + 1
                // toByte keeps only the low 8 bits of the running value; for example 300 is stored
                // as 44.
                out[pos] = value.toByte()
                // The loop returns once size bytes are written, so a one-character name returns
                // without reading keyBytes.
                if (next == size) {
                    // Each byte becomes one character with a zero high byte.
                    return String(CharArray(size) { (out[it].toInt() and 0xff).toChar() })
                }
                // Every later character is the previous running value plus the next delta, so
                // index must stay inside keyBytes for the whole length.
                val delta = table!![index]
                index++
                value += delta
                pos = next
            }
        }

        /**
         * Decodes an obfuscated literal: maps the character table through reflectively looked-up
         * methods, slices it by [format], then optionally rotates, reverses and shifts the
         * characters, and stores the result in results[0].
         */
        @JvmStatic
        fun decodeString(reverse: Boolean, input: String, format: IntArray, results: Array<Any?>) {
            decodeBranch = (decodeCounter + 77) % 128
            // The input's bytes in the named charset act as per-position flags in the mapping
            // loop, so input must encode to at least len bytes.
            val inputBytes: ByteArray? = input.toByteArray(Charset.forName(StringDecryptor.getDecryptedString("")))
            // The cursor's getAnalyses field serves as the index for the mapping, reverse and
            // shift loops, so each loop resets or reads it before use.
            val cursor = rundefault()
            // format holds offset, length, shift and rotation in that order, and must have at
            // least four entries.
            val offset = format[0]
            val len = format[1]
            val shift = format[2]
            val rotation = format[3]
            var table = charTable
            // With a non-null charTable, each character's code is passed to a one-Int static
            // method and replaced by the Char that method returns, giving a mapped copy of the
            // table.
            if (table != null) {
                val step = decodeCounter + 15
                decodeBranch = step % 128
                val length: Int
                val decoded: CharArray
                if (step % 2 == 0) {
                    length = table.size
                    decoded = CharArray(length)
                } else {
                    length = table.size
                    decoded = CharArray(length)
                }
                for (index in 0 until length) {
                    val source = table[index]
                    val mapped = try {
                        val args = arrayOf<Any?>(source.code)
                        // The single-id overload is asked first; the longer overload, with a key
                        // char, two ints, an id, a name and parameter types, is used only when
                        // that returns null.
                        var method: Any? = getIndex.AnalysisRequest(1445849887)
                        if (method == null) {
                            val packed = ExpandableListView.getPackedPositionForGroup(0)
                            method = getIndex.AnalysisRequest(
                                (if (packed < 0L) -1 else if (packed == 0L) 0 else 1).toChar(),
                                40 - ImageFormat.getBitsPerPixel(0),
                                View.MeasureSpec.getMode(0) + 399,
                                -390769050,
                                false,
                                StringDecryptor.getDecryptedString(""),
                                arrayOf<Class<*>?>(Int::class.javaPrimitiveType)
                            )
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (t: Throwable) {
                        // Method.invoke wraps failures in InvocationTargetException; rethrowing
                        // the cause lets the invoked method's own exception reach the caller, and
                        // a throwable without a cause is rethrown unchanged.
                        throw t.cause ?: t
                    }
                    decoded[index] = mapped
                }
                table = decoded
            }
            var chars = CharArray(len)
            // Takes the slice starting at offset with len characters; arraycopy throws
            // IndexOutOfBoundsException if the slice runs past the table.
            System.arraycopy(table, offset, chars, 0, len)
            if (inputBytes != null) {
                val output = CharArray(len)
                cursor.getAnalyses = 0
                // The output is chained: each character is mapped together with the previous
                // output character, starting from code 0. For example, position 0 is combined with
                // 0 and position 1 with output[0].
                var previous = '\u0000'
                while (true) {
                    val position = cursor.getAnalyses
                    if (position >= len) {
                        chars = output
                        break
                    }
                    val flag = inputBytes[position]
                    val probe = StringDecryptor.getDecryptedString("")
                    // An input byte of 1 selects the method under id 2035842753, and any other
                    // byte selects the one under id -2024277565.
                    if (flag.toInt() == 1) {
                        val step = decodeCounter + 119
                        decodeBranch = step % 128
                        if (step % 2 == 0) {
                            val current = chars[position]
                            val mapped = try {
                                val args = arrayOfNulls<Any>(2)
                                args[1] = previous.code
                                args[0] = current.code
                                var method: Any? = getIndex.AnalysisRequest(2035842753)
                                if (method == null) {
                                    val key = (-1 - ExpandableListView.getPackedPositionChild(0L)).toChar()
                                    val minVolume = AudioTrack.getMinVolume()
                                    val group = 38 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1)
                                    val index = Color.alpha(0) + 1180
                                    val start = 0.toByte()
                                    val count = start
                                    val name = decodeName(start.toShort(), count, count)
                                    val types = arrayOfNulls<Class<*>>(2)
                                    types[0] = Int::class.javaPrimitiveType
                                    types[1] = types[0]
                                    method = getIndex.AnalysisRequest(key, group, index, -943668296, false, name, types)
                                }
                                (method as Method).invoke(null, *args) as Char
                            } catch (t: Throwable) {
                                throw t.cause ?: t
                            }
                            output[position] = mapped
                            throw NullPointerException()
                        }
                        val current = chars[position]
                        val mapped = try {
                            val args = arrayOfNulls<Any>(2)
                            args[1] = previous.code
                            args[0] = current.code
                            var method: Any? = getIndex.AnalysisRequest(2035842753)
                            if (method == null) {
                                val key = (ViewConfiguration.getKeyRepeatTimeout() shr 16).toChar()
                                val elapsed = SystemClock.elapsedRealtime()
                                val group = 39 - (if (elapsed < 0L) -1 else if (elapsed == 0L) 0 else 1)
                                val index = KeyEvent.getModifierMetaStateMask().toByte() + 1181
                                val start = 0.toByte()
                                val count = start
                                val name = decodeName(start.toShort(), count, count)
                                val types = arrayOfNulls<Class<*>>(2)
                                types[0] = Int::class.javaPrimitiveType
                                types[1] = types[0]
                                method = getIndex.AnalysisRequest(key, group, index, -943668296, false, name, types)
                            }
                            (method as Method).invoke(null, *args) as Char
                        } catch (t: Throwable) {
                            throw t.cause ?: t
                        }
                        output[position] = mapped
                    } else {
                        val current = chars[position]
                        val mapped = try {
                            val args = arrayOfNulls<Any>(2)
                            args[1] = previous.code
                            args[0] = current.code
                            var method: Any? = getIndex.AnalysisRequest(-2024277565)
                            if (method == null) {
                                val key = TextUtils.getOffsetAfter(probe, 0).toChar()
                                val friction = ViewConfiguration.getScrollFriction()
                                val group = 42 - (if (friction > 0.0f) 1 else if (friction == 0.0f) 0 else -1)
                                val index = 3774 - TextUtils.indexOf(probe, '0')
                                val start = 1.toByte()
                                val count = (start - 1).toByte()
                                val name = decodeName(start.toShort(), count, count)
                                val types = arrayOfNulls<Class<*>>(2)
                                types[0] = Int::class.javaPrimitiveType
                                types[1] = types[0]
                                method = getIndex.AnalysisRequest(key, group, index, 969884858, false, name, types)
                            }
                            (method as Method).invoke(null, *args) as Char
                        } catch (t: Throwable) {
                            throw t.cause ?: t
                        }
                        output[position] = mapped
                    }
                    // previous is read at the cursor before it is advanced, so it always holds the
                    // character just written.
                    previous = output[cursor.getAnalyses]
                    // Advances the cursor.
                    try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = cursor
                        args[0] = cursor
                        // The cursor is passed as both arguments of the looked-up method; the loop
                        // ends only if that call moves getAnalyses forward until it reaches len.
                        var method: Any? = getIndex.AnalysisRequest(-1002648423)
                        if (method == null) {
                            val key = (47484 - ExpandableListView.getPackedPositionChild(0L)).toChar()
                            val group = 36 - View.getDefaultSize(0, 0)
                            val index = 983 - android.os.Process.getGidForName(probe)
                            // seed and 3 keeps the two low bits: with seed 142 this is 2, so start
                            // is 2 and count is 0.
                            val start = (seed and 3).toByte()
                            val count = (start - 2).toByte()
                            method = getIndex.AnalysisRequest(
                                key, group, index, 2057597408, false,
                                decodeName(start.toShort(), count, count),
                                arrayOf<Class<*>?>(Any::class.java, Any::class.java)
                            )
                        }
                        (method as Method).invoke(null, *args)
                    } catch (t: Throwable) {
                        throw t.cause ?: t
                    }
                }
            }
            var counter: Int
            // Rotates left by rotation places, which must not exceed len: with len 5 and rotation
            // 2, abcde becomes cdeab because split is 3.
            if (rotation > 0) {
                decodeCounter = (decodeBranch + 85) % 128
                val copy = CharArray(len)
                counter = 0
                System.arraycopy(chars, 0, copy, 0, len)
                val split = len - rotation
                System.arraycopy(copy, 0, chars, split, rotation)
                System.arraycopy(copy, rotation, chars, 0, split)
            } else {
                // counter starts at 0 on both paths, so the reverse loop begins at index 0.
                counter = 0
            }
            // Writes the characters back to front through the cursor; for example cdeab becomes
            // baedc.
            if (reverse) {
                val reversed = CharArray(len)
                while (true) {
                    cursor.getAnalyses = counter
                    counter = cursor.getAnalyses
                    if (counter >= len) {
                        break
                    }
                    reversed[counter] = chars[len - counter - 1]
                    counter++
                }
                chars = reversed
            }
            // Subtracts format[2], which equals shift, from every character code; for example a
            // shift of 3 turns d into a.
            if (shift > 0) {
                cursor.getAnalyses = 0
                while (true) {
                    var position = cursor.getAnalyses
                    if (position >= len) {
                        break
                    }
                    val current = decodeCounter
                    decodeBranch = (current + 51) % 128
                    chars[position] = chars[position] - format[2]
                    position++
                    cursor.getAnalyses = position
                    decodeBranch = (current + 17) % 128
                }
            }
            // The decoded text is returned through results[0], which callers cast to String.
            results[0] = String(chars)
        }

        /**
         * Supplies the delta table and seed value that decodeName and decodeString read; init
         * calls it after seed is zeroed.
         */
        @JvmStatic
        fun loadTables() {
            keyBytes = byteArrayOf()
            seed = 142
        }
    }
}
