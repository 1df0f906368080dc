/*
 * Holds one Gson-mapped, nullable property string and gives it a toString that builds a text
 * prefix at runtime before appending that property. toString first maps each char of charTable to
 * a new char through a static method found via ReflectionCache, and gets a grid width,
 * keyCharValue, the same way. It then walks the encoded chars two at a time, picking output chars
 * from the mapped table by row and column cases kept in a shared CipherState, and XORs every
 * output char at the end. decodeString turns keyBytes into the method names handed to
 * ReflectionCache. The companion counters are changed by toString, equals and hashCode, and every
 * instance shares them.
 */
package com.zenmebex.liveness.sdk.network.model

import android.graphics.Color
import android.graphics.ImageFormat
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import app.security.StringDecryptor
import com.zenmebex.internal.CipherState
import com.zenmebex.internal.ReflectionCache
import java.lang.reflect.Method
import com.google.gson.annotations.SerializedName
import util.ArrayOps

class PropertyValue {

    /**
     * Gson maps the JSON key "property" onto this field; it stays null when the key is absent.
     */
    @field:SerializedName("property")
    private var property: String? = null

    // Decodes the text prefix through a reflective table cipher, then appends the property.
    override fun toString(): String {
        val builder = StringBuilder()
        // Color.green(0) is 0, so shift is 1, and chars that skip the grid are lowered by one
        // below.
        val shift = (Color.green(0) + 1).toByte()
        // 0L is a group position, so getPackedPositionChild returns -1; length is therefore 18,
        // and pairLimit stays -1 until it is reset below.
        var pairLimit = ExpandableListView.getPackedPositionChild(0L)
        val length = pairLimit + 19
        // The counters advance modulo 128, and the parity of the seed before the modulo picks a
        // branch here and in the loop below.
        val seed = indexSeedB + 13
        indexSeedA = seed % 128
        if (seed % 2 != 0) {
            "".toCharArray()
            throw NullPointerException()
        }
        val encoded = "".toCharArray()
        val state = CipherState()
        val key = keyBytes
        val salt = StringDecryptor.getDecryptedString("")
        var table = charTable
        indexSeedB = (indexSeedA + 11) % 128
        val tableLength = table.size
        // Mapped chars go into a separate array, and table is replaced only once every entry has
        // been filled.
        val decodedTable = CharArray(tableLength)
        var tableIndex = 0
        while (tableIndex < tableLength) {
            // Each pass takes its parity from the shared counter; both branches give the same char
            // code to the method cached under key 440509020.
            val loopSeed = indexSeedB + 65
            indexSeedA = loopSeed % 128
            if (loopSeed % 2 != 0) {
                val tableChar = table[tableIndex]
                val decodedChar: Char
                try {
                    val args = arrayOf<Any?>(tableChar.code)
                    // The method is looked up in ReflectionCache by its numeric key first; the
                    // lookup arguments and name are built and passed to resolve only on a miss.
                    var method: Any? = ReflectionCache.getCached(440509020)
                    if (method == null) {
                        val lookupChar = (-1 - TextUtils.lastIndexOf(salt, '0', 0, 0)).toChar()
                        val elapsedRealtime = SystemClock.elapsedRealtime()
                        // With a positive elapsedRealtime this is 1 + 74 = 75, the same value the
                        // other branch gets from 74 - getBitsPerPixel(0), because format 0 reports
                        // -1.
                        val lookupA = (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1) + 74
                        // Any timeout under 65536 ms shifts to 0, which gives 1378, matching
                        // getPackedPositionGroup(0L) + 1378 in the other branch.
                        val lookupB = (ViewConfiguration.getLongPressTimeout() shr 16) + 1378
                        // The name comes from decodeString with count keyLength - 4 and an offset
                        // one lower, so it depends only on the length and contents of keyBytes.
                        val keyLength = key!!.size.toByte()
                        val keyStart = (keyLength - 4).toByte()
                        method = ReflectionCache.resolve(
                            lookupChar, lookupA, lookupB, -1529274587, false,
                            decodeString(keyLength.toInt(), keyStart.toShort(), (keyStart - 1).toByte()),
                            arrayOf<Class<*>>(Int::class.javaPrimitiveType!!)
                        )
                    }
                    // invoke with a null receiver needs a static method; its boxed Char result
                    // becomes the table entry.
                    decodedChar = (method as Method).invoke(null, *args) as Char
                } catch (e: Throwable) {
                    // invoke wraps exceptions from the target in InvocationTargetException, so
                    // rethrowing the cause brings out the original; an exception with no cause is
                    // rethrown as it is.
                    throw e.cause ?: e
                }
                decodedTable[tableIndex] = decodedChar
                tableIndex %= 1
            } else {
                val tableChar = table[tableIndex]
                val decodedChar: Char
                try {
                    val args = arrayOf<Any?>(tableChar.code)
                    var method: Any? = ReflectionCache.getCached(440509020)
                    if (method == null) {
                        val lookupChar = (-1 - MotionEvent.axisFromString(salt)).toChar()
                        val lookupA = 74 - ImageFormat.getBitsPerPixel(0)
                        val lookupB = ExpandableListView.getPackedPositionGroup(0L) + 1378
                        val keyLength = key!!.size.toByte()
                        val keyStart = (keyLength - 4).toByte()
                        method = ReflectionCache.resolve(
                            lookupChar, lookupA, lookupB, -1529274587, false,
                            decodeString(keyLength.toInt(), keyStart.toShort(), (keyStart - 1).toByte()),
                            arrayOf<Class<*>>(Int::class.javaPrimitiveType!!)
                        )
                    }
                    decodedChar = (method as Method).invoke(null, *args) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                decodedTable[tableIndex] = decodedChar
                tableIndex++
            }
        }
        table = decodedTable

        val keyCharValue: Char
        try {
            // keyChar goes through the same cached method, and its code then serves as the grid
            // width, so row r, column c sits at table[r * width + c].
            val args = arrayOf<Any?>(keyChar.code)
            var method: Any? = ReflectionCache.getCached(440509020)
            if (method == null) {
                val lookupChar = (ViewConfiguration.getTapTimeout() shr 16).toChar()
                val lookupA = 74 - Process.getGidForName(salt)
                val lookupB = 1378 - (ViewConfiguration.getDoubleTapTimeout() shr 16)
                val keyLength = key!!.size.toByte()
                val keyStart = (keyLength - 4).toByte()
                method = ReflectionCache.resolve(
                    lookupChar, lookupA, lookupB, -1529274587, false,
                    decodeString(keyLength.toInt(), keyStart.toShort(), (keyStart - 1).toByte()),
                    arrayOf<Class<*>>(Int::class.javaPrimitiveType!!)
                )
            }
            keyCharValue = (method as Method).invoke(null, *args) as Char
        } catch (e: Throwable) {
            throw e.cause ?: e
        }

        // pairLimit + 18 is always length - 1, so an odd length lowers its last char alone and
        // stops the pairs before it; the 18 computed above is even, so pairs cover positions 0 to
        // 17.
        val output = CharArray(length)
        if (length % 2 != 0) {
            pairLimit += 18
            output[pairLimit] = (encoded[pairLimit].code - shift).toChar()
            indexSeedB = (indexSeedA + 61) % 128
        } else {
            pairLimit = length
        }
        if (pairLimit > 1) {
            indexSeedB = (indexSeedA + 47) % 128
            // state.index is the pair cursor: every step reads it back from state and moves it by
            // 2.
            state.index = 0
            while (true) {
                val position = state.index
                if (position >= pairLimit) {
                    break
                }
                val first = encoded[position]
                state.firstChar = first
                val nextPosition = position + 1
                val second = encoded[nextPosition]
                state.secondChar = second
                // A doubled char is not looked up in the grid; both copies are only lowered by
                // shift, so two 'B' become two 'A'.
                if (first == second) {
                    indexSeedA = (indexSeedB + 65) % 128
                    output[position] = (first.code - shift).toChar()
                    output[nextPosition] = (second.code - shift).toChar()
                } else {
                    val column: Int
                    try {
                        // The same state object fills several slots beside the width; the int that
                        // comes back is compared with state.secondColumn.
                        val args = arrayOf<Any?>(
                            state, state, keyCharValue.code, state, state, keyCharValue.code, state,
                            state, keyCharValue.code, state, state, keyCharValue.code, state
                        )
                        var method: Any? = ReflectionCache.getCached(-1393398088)
                        if (method == null) {
                            val lookupChar = TextUtils.getCapsMode(salt, 0, 0).toChar()
                            val lookupA = Color.argb(0, 0, 0, 0) + 39
                            val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                            val lookupB =
                                (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1) + 3001
                            // Count 0 makes decodeString return a one-char name without reading
                            // keyBytes; the lookup at 196 does the same.
                            val nameOffset = 5.toByte()
                            val nameStart = (nameOffset - 5).toByte()
                            val methodName = decodeString(nameOffset.toInt(), nameStart.toShort(), (nameStart - 1).toByte())
                            val intType: Class<*> = Int::class.javaPrimitiveType!!
                            val parameterTypes = arrayOf<Class<*>>(
                                Any::class.java, Any::class.java, intType, Any::class.java, Any::class.java,
                                intType, Any::class.java, Any::class.java, intType, Any::class.java,
                                Any::class.java, intType, Any::class.java
                            )
                            method = ReflectionCache.resolve(
                                lookupChar, lookupA, lookupB, 308990913, false, methodName, parameterTypes
                            )
                        }
                        column = (method as Method).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    val secondColumn = state.secondColumn
                    // When the result equals state.secondColumn, the first output index comes from
                    // a further reflective call, and the second is the flat index of the second
                    // char's row and column.
                    if (column == secondColumn) {
                        val firstIndex: Int
                        try {
                            val args = arrayOf<Any?>(
                                state, state, keyCharValue.code, keyCharValue.code, state, state,
                                keyCharValue.code, keyCharValue.code, state, keyCharValue.code, state
                            )
                            var method: Any? = ReflectionCache.getCached(432773401)
                            if (method == null) {
                                val lookupChar = (View.MeasureSpec.getMode(0) + 29959).toChar()
                                val scrollFriction = ViewConfiguration.getScrollFriction()
                                val lookupA =
                                    50 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1)
                                val elapsedRealtime = SystemClock.elapsedRealtime()
                                val lookupB =
                                    3184 - (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1)
                                val nameOffset = 0.toByte()
                                val nameStart = nameOffset
                                val methodName =
                                    decodeString(nameOffset.toInt(), nameStart.toShort(), (nameStart - 1).toByte())
                                val intType: Class<*> = Int::class.javaPrimitiveType!!
                                val parameterTypes = arrayOf<Class<*>>(
                                    Any::class.java, Any::class.java, intType, intType, Any::class.java,
                                    Any::class.java, intType, intType, Any::class.java, intType, Any::class.java
                                )
                                method = ReflectionCache.resolve(
                                    lookupChar, lookupA, lookupB, -1487723424, false, methodName, parameterTypes
                                )
                            }
                            firstIndex = (method as Method).invoke(null, *args) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        // The flat index is row times width plus column; for example width 5, row
                        // 2 and column 3 give 13.
                        val secondIndex = state.secondRow * keyCharValue.code + state.secondColumn
                        val pairStart = state.index
                        output[pairStart] = table[firstIndex]
                        output[pairStart + 1] = table[secondIndex]
                    } else {
                        val firstRow = state.firstRow
                        val secondRow = state.secondRow
                        // In the same row, each column goes through ArrayOps.shiftIndex with the
                        // width, and the new columns are written back to state before indexing.
                        if (firstRow == secondRow) {
                            val firstColumn = ArrayOps.shiftIndex(state.firstColumn, keyCharValue.code, 1, keyCharValue.code)
                            state.firstColumn = firstColumn
                            val shiftedSecondColumn = ArrayOps.shiftIndex(secondColumn, keyCharValue.code, 1, keyCharValue.code)
                            state.secondColumn = shiftedSecondColumn
                            val pairStart = state.index
                            output[pairStart] = table[firstRow * keyCharValue.code + firstColumn]
                            output[pairStart + 1] = table[secondRow * keyCharValue.code + shiftedSecondColumn]
                        } else {
                            val secondIndex = secondRow * keyCharValue.code + state.firstColumn
                            val pairStart = state.index
                            output[pairStart] = table[firstRow * keyCharValue.code + secondColumn]
                            output[pairStart + 1] = table[secondIndex]
                        }
                    }
                }
                // Steps past the pair just written; a doubled pair moves the same way.
                state.index += 2
            }
        }
        // Every char, including a lone trailing one, is XORed with 0x359a; XOR with the same value
        // again gives the char back.
        for (i in 0 until length) {
            output[i] = (output[i].code xor 0x359a).toChar()
        }
        // The decoded text is interned and passed with property and ')' to
        // ArrayOps.appendAndBuild, whose return value is the string toString gives back.
        val result = ArrayOps.appendAndBuild(
            builder.append((arrayOf<Any?>(String(output))[0] as String).intern()),
            property,
            ')'
        )
        hashSeedA = (hashSeedB + 19) % 128
        return result
    }

    /**
     * Checks identity, then type, then property; Kotlin's == treats two null properties as equal
     * and never calls equals on null.
     */
    override fun equals(other: Any?): Boolean {
        var seed = (hashSeedA + 61) % 128
        hashSeedB = seed
        if (this === other) {
            seed += 105
            hashSeedA = seed % 128
            if (seed % 2 != 0) {
                throw NullPointerException()
            }
            return true
        }
        if (other !is PropertyValue) {
            return false
        }
        return property == other.property
    }

    /**
     * A null property hashes to 0 and any other hashes as its String, so objects equal under
     * equals get the same hash.
     */
    override fun hashCode(): Int {
        val property = this.property
        val result: Int
        if (property == null) {
            hashSeedA = (hashSeedB + 47) % 128
            result = 0
        } else {
            result = property.hashCode()
        }
        val seed = hashSeedA + 81
        hashSeedB = seed % 128
        if (seed % 2 == 0) {
            throw NullPointerException()
        }
        return result
    }

    companion object {
        /**
         * Initializers and init blocks run in source order, so initKeyBytes runs after the null
         * assignment here, and keyBytes is set as soon as the companion loads.
         */
        @JvmField
        var keyBytes: ByteArray? = null

        init {
            initKeyBytes()
        }

        /**
         * These four counters are mutable statics shared by all instances and updated without
         * synchronization.
         */
        @JvmField
        var indexSeedA: Int = 0

        @JvmField
        var indexSeedB: Int = 1

        @JvmField
        var hashSeedA: Int = 0

        @JvmField
        var hashSeedB: Int = 1

        /**
         * toString maps this table into a local copy on each call and never writes back here.
         */
        @JvmField
        val charTable: CharArray = charArrayOf()

        @JvmField
        val keyChar: Char = '\u46a3'

        // Decodes a string by walking keyBytes as running differences.
        @JvmStatic
        fun decodeString(base: Int, count: Short, keyOffset: Byte): String {
            // count must be 0 or negative: bytes holds 1 - 4 * count entries and the loop stops at
            // position -4 * count; for example, count -2 gives 9 bytes and stops at position 8.
            val scaled = count * 4
            // keyIndex goes up before its first use, so the first key byte read is
            // keyBytes[keyOffset + 5].
            var keyIndex = keyOffset + 4
            // The first byte is 105 - base; each later byte is the previous one minus the next key
            // byte, so keyBytes holds the differences between consecutive output bytes.
            var value = 105 - base
            val bytes = ByteArray(1 - scaled)
            val last = 0 - scaled
            val key = keyBytes
            val index: Int
            // With a null key the start value gains 4 * count, and only a count of 0 returns
            // before key is dereferenced.
            if (key == null) {
                index = 0
                value += -last
            } else {
                index = 0
            }
            var position = index
            while (true) {
                keyIndex++
                bytes[position] = value.toByte()
                // The exit check comes after the write, so the byte at position last is filled
                // before returning.
                if (position == last) {
                    // Each byte becomes one char with a zero high byte.
                    return String(CharArray(bytes.size) { (bytes[it].toInt() and 0xff).toChar() })
                }
                position++
                value += -key!![keyIndex]
            }
        }

        @JvmStatic
        fun initKeyBytes() {
            // Runs from the companion init; calling it again replaces keyBytes for every later
            // decodeString.
            keyBytes = byteArrayOf()
        }
    }
}
