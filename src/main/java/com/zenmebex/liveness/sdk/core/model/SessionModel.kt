/*
 * A Parcelable session record holding an optional MediaStatus, a label, a tag list, a
 * string-to-string map and a list of item maps, exposed through overridden MediaSource properties.
 * equals and hashCode mostly read the values through the overridden getters, while writeToParcel
 * reads the backing fields directly. The companion holds lookup tables and four counters that most
 * members advance modulo 128 before returning, so these counters are static state shared by every
 * instance. toString builds its text with the two companion decoders, which resolve helper methods
 * by reflection through MethodRegistry and write their result into slot 0 of an array the caller
 * passes in.
 */
package com.zenmebex.liveness.sdk.core.model

import android.graphics.PointF
import android.media.AudioTrack
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import app.security.StringDecryptor
import com.zenmebex.internal.ByteCursor
import com.zenmebex.internal.MethodRegistry
import com.zenmebex.internal.PairCursor
import java.lang.reflect.Method

/**
 * Only status and label are required; every collection argument defaults to an empty one, and
 * status may be null.
 */
class SessionModel(
    status: MediaStatus?,
    label: String,
    tags: List<String> = emptyList(),
    store: Map<String, String> = emptyMap(),
    items: List<Map<String, Any?>> = emptyList()
) : MediaSource(0) {

    /**
     * Backing value for the status override; null is allowed, and writeToParcel writes it as a 0
     * flag while hashCode counts it as 0.
     */
    @JvmField val type: MediaStatus? = status
    @JvmField val labelValue: String = label
    @JvmField val tagList: List<String> = tags
    @JvmField val attributes: Map<String, String> = store
    /**
     * The only mutable field: the items setter swaps in a whole new list reference, and
     * writeToParcel reads whatever list is current when it runs.
     */
    @JvmField var itemList: List<Map<String, Any?>> = items

    /**
     * Takes a non-null status and fills the tag slot with an empty list, so the map argument lands
     * in the store slot and items fall back to the primary constructor's empty default.
     */
    constructor(status: MediaStatus, label: String, store: Map<String, String>) :
        this(status, label, emptyList(), store)

    /**
     * Returning 0 tells Parcelable that no file descriptors are written; the call also advances
     * cursorC from cursorD.
     */
    override fun describeContents(): Int {
        cursorC = (cursorD + 37) % 128
        return 0
    }

    companion object {
        @JvmField var charTable: CharArray? = null
        @JvmField var charShift = 0
        @JvmField var charMode = false
        @JvmField var byteMode = false
        @JvmField var pairTable: CharArray? = null
        @JvmField var pairTableWidth = '\u0000'
        @JvmField var deltaTable: ByteArray? = null
        /**
         * Each counter update takes a sum modulo 128, so the values stay in 0..127; several
         * members pick a branch from the parity of a freshly computed sum.
         */
        @JvmField var cursorA = 0
        @JvmField var cursorB = 0
        @JvmField var cursorC = 0
        @JvmField var cursorD = 0

        /**
         * Required by the Parcelable contract; it is assigned in init only after both table setups
         * have run.
         */
        @JvmField val CREATOR: Parcelable.Creator<SessionModel>

        /**
         * Runs once, when the companion is first used. Example: cursorD is set to 1, so step is 1
         * + 99 = 100, cursorC becomes 100 % 128 = 100, and since 100 is even the branch below is
         * skipped.
         */
        init {
            initDeltaTable()
            cursorA = 0
            cursorB = 1
            cursorC = 0
            cursorD = 1
            initCipherTables()
            CREATOR = ImageSourceParcelCreator()
            val step = cursorD + 99
            cursorC = step % 128
            if (step % 2 != 0) {
                val unused = 13 / 0
            }
        }

        @JvmStatic
        fun initDeltaTable() {
            // decodeString reads deltas from this array, so it has to be filled before the first
            // decoding call; init makes sure of that.
            deltaTable = byteArrayOf()
        }

        // Builds a method name from the delta table
        @JvmStatic
        fun decodeString(indexSeed: Int, valueSeed: Int, lengthSeed: Int): String {
            // The table read begins at 4 - indexSeed * 4 and the running value at 119 - valueSeed,
            // so the seeds move both the start index and the first byte.
            var tableIndex = 4 - indexSeed * 4
            val doubledLength = lengthSeed * 2
            var value = 119 - valueSeed
            // The output holds 1 - 2 * lengthSeed bytes, so lengthSeed must be zero or negative.
            // Example: lengthSeed 0 gives one byte and lastIndex 0, so the loop writes the start
            // value and returns without reading the table.
            val bytes = ByteArray(1 - doubledLength)
            val lastIndex = 0 - doubledLength
            val table = deltaTable
            var position: Int
            // With no table, the start value is pre-adjusted by the start index and the index is
            // moved forward one; either way, output starts at position 0.
            if (table == null) {
                position = 0
                value = tableIndex + value
                tableIndex++
            } else {
                position = 0
            }
            // Each round stores the running value, returns once the final slot is written, and
            // otherwise adds the next table delta, so every byte equals the one before it plus one
            // table entry.
            while (true) {
                bytes[position] = value.toByte()
                if (position == lastIndex) {
                    // Each byte is masked to 0..255 and turned into one char directly instead of
                    // being decoded through a charset, so the string always has exactly one char
                    // per byte.
                    return String(CharArray(bytes.size) { (bytes[it].toInt() and 0xff).toChar() })
                }
                position++
                value += table!![tableIndex]
                tableIndex++
            }
        }

        /**
         * Both decoders read these values: the char table and shift feed decryptWithKey, the pair
         * table and width feed decryptWithSeed, and the two flags pick the paths in
         * decryptWithKey.
         */
        @JvmStatic
        fun initCipherTables() {
            charTable = charArrayOf()
            charShift = 285397269
            charMode = true
            byteMode = true
            pairTable = charArrayOf()
            pairTableWidth = '\u46a2'
        }

        // Decodes a protected string through the character table and stores it in out[0]
        @JvmStatic
        fun decryptWithKey(encoded: String, offset: Int, out: Array<Any?>) {
            // The charset name comes from StringDecryptor; each resulting byte is used later as a
            // signed index into the char table.
            val bytes = encoded.toByteArray(charset(StringDecryptor.decrypt("")))
            cursorB = (cursorA + 53) % 128
            val cursor = ByteCursor()
            var table = charTable
            val empty = StringDecryptor.decrypt("")
            // Each table entry is passed through a reflected int-to-char helper into a new array
            // that replaces the local reference only, so the static charTable stays unchanged
            // between calls.
            if (table != null) {
                cursorA = (cursorB + 7) % 128
                val length = table.size
                val decoded = CharArray(length)
                for (index in 0 until length) {
                    cursorB = (cursorA + 53) % 128
                    val c = table[index]
                    val charValue = try {
                        val args = arrayOf<Any?>(c.code)
                        // The helper is found by its int id in MethodRegistry; only when that
                        // lookup misses is it loaded, with a key, name offset and name length
                        // computed from platform calls on fixed inputs and a name built by
                        // decodeString.
                        var method = MethodRegistry.find(-1971899797)
                        if (method == null) {
                            val maxVolume = AudioTrack.getMaxVolume()
                            val key = (16942 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)).toChar()
                            val nameOffset = TextUtils.getTrimmedLength(empty) + 42
                            val nameLength = TextUtils.indexOf(empty, '0', 0, 0) + 902
                            val b = deltaTable!!.size.toByte()
                            method = MethodRegistry.load(
                                key, nameOffset, nameLength, 888114962, false,
                                decodeString(0, b.toInt(), (b - 4).toByte().toInt()),
                                arrayOf<Class<*>>(Int::class.javaPrimitiveType!!)
                            )
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        // Method.invoke wraps a helper's exception in InvocationTargetException;
                        // rethrowing the cause brings the helper's own exception up, or the
                        // throwable itself when there is no cause. The later catch blocks do the
                        // same.
                        throw e.cause ?: e
                    }
                    decoded[index] = charValue
                }
                table = decoded
            }
            val shift = charShift
            // The stored shift is also mapped, through a reflected int-to-int helper, and the
            // result is subtracted from every decoded char.
            val shiftValue = try {
                val args = arrayOf<Any?>(shift)
                var method = MethodRegistry.find(-114420809)
                if (method == null) {
                    val key = ((ViewConfiguration.getKeyRepeatTimeout() shr 16) + 29015).toChar()
                    val nameOffset = TextUtils.getCapsMode(empty, 0, 0) + 88
                    val nameLength = TextUtils.indexOf(empty, '0') + 2061
                    val b: Byte = 0
                    val b1 = b
                    method = MethodRegistry.load(
                        key, nameOffset, nameLength, 1203154638, false,
                        decodeString(b.toInt(), b1.toInt(), b1.toInt()),
                        arrayOf<Class<*>>(Int::class.javaPrimitiveType!!)
                    )
                }
                (method as Method).invoke(null, *args) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // The input is read from the end: output slot i takes the table entry at bytes[length
            // - 1 - i] + offset, minus the mapped shift. Example: with 3 bytes, slot 0 reads
            // bytes[2] and slot 2 reads bytes[0]. Because bytes are signed, the offset decides
            // which table range is reached.
            if (byteMode) {
                cursor.length = bytes.size
                val decoded = CharArray(cursor.length)
                cursor.index = 0
                cursorA = (cursorB + 89) % 128
                while (true) {
                    val index = cursor.index
                    var last = cursor.length
                    // The loop ends when cursor.index reaches the byte count; the result then goes
                    // into out[0], an empty input gives an empty string, and the method returns.
                    if (index >= last) {
                        out[0] = String(decoded)
                        return
                    }
                    last--
                    decoded[index] = (table!![bytes[last - index] + offset].code - shiftValue).toChar()
                    // Nothing else in this loop changes cursor.index, so moving to the next slot
                    // depends wholly on this reflected call, which gets the cursor as both
                    // arguments.
                    try {
                        val args = arrayOf<Any?>(cursor, cursor)
                        var method = MethodRegistry.find(378187345)
                        if (method == null) {
                            val key = (-1 - android.os.Process.getGidForName(empty)).toChar()
                            val nameOffset = 40 - TextUtils.indexOf(empty, '0')
                            val nameLength = TextUtils.indexOf(empty, empty) + 2821
                            val b: Byte = 0
                            val b1 = (b + 2).toByte()
                            method = MethodRegistry.load(
                                key, nameOffset, nameLength, -1475210456, false,
                                decodeString(b.toInt(), b1.toInt(), (b1 - 2).toByte().toInt()),
                                arrayOf<Class<*>>(Any::class.java, Any::class.java)
                            )
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
            }
            if (charMode) {
                cursorB = (cursorA + 5) % 128
                throw NullPointerException()
            }
            throw NullPointerException()
        }

        // Decodes a protected string pair by pair through the pair table and stores it in out[0]
        @JvmStatic
        fun decryptWithSeed(shift: Byte, length: Int, encoded: String, out: Array<Any?>) {
            cursorA = (cursorB + 27) % 128
            // Source chars are indexed directly, so length must not exceed encoded.length or the
            // reads below fail.
            val source = encoded.toCharArray()
            cursorA = (cursorB + 45) % 128
            val cursor = PairCursor()
            var table = pairTable
            // As in decryptWithKey, pair table entries are translated by a reflected helper into a
            // local copy, and the static pairTable is not changed.
            if (table != null) {
                val size = table.size
                val decoded = CharArray(size)
                var index = 0
                while (index < size) {
                    val step = cursorB + 19
                    cursorA = step % 128
                    if (step % 2 != 0) {
                        val c = table[index]
                        val charValue = try {
                            val args = arrayOf<Any?>(c.code)
                            var method = MethodRegistry.find(440509020)
                            if (method == null) {
                                val pointLength = PointF.length(0.0f, 0.0f)
                                val key = (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1).toChar()
                                val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                                val nameOffset = 76 -
                                    (if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1)
                                val nameLength = 1378 - View.getDefaultSize(0, 0)
                                val b: Byte = 0
                                method = MethodRegistry.load(
                                    key, nameOffset, nameLength, -1529274587, false,
                                    decodeString(b.toInt(), (b.toInt() or 0x12).toByte().toInt(), b.toInt()),
                                    arrayOf<Class<*>>(Int::class.javaPrimitiveType!!)
                                )
                            }
                            (method as Method).invoke(null, *args) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        decoded[index] = charValue
                        continue
                    }
                    // This path and the one above resolve the same helper id with the same name
                    // and parameter types; they differ only in the platform calls used to build
                    // the load arguments.
                    val c = table[index]
                    val charValue = try {
                        val args = arrayOf<Any?>(c.code)
                        var method = MethodRegistry.find(440509020)
                        if (method == null) {
                            val key = (ViewConfiguration.getScrollBarSize() shr 8).toChar()
                            val nameOffset = 75 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)
                            val nameLength = 1378 - (ViewConfiguration.getDoubleTapTimeout() shr 16)
                            val b: Byte = 0
                            method = MethodRegistry.load(
                                key, nameOffset, nameLength, -1529274587, false,
                                decodeString(b.toInt(), (b.toInt() or 0x12).toByte().toInt(), b.toInt()),
                                arrayOf<Class<*>>(Int::class.javaPrimitiveType!!)
                            )
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    decoded[index] = charValue
                    index++
                }
                table = decoded
            }
            // The width goes through the same helper, and the mapped value is the row length
            // behind every row * width + column index below.
            val width = pairTableWidth
            val tableWidth = try {
                val args = arrayOf<Any?>(width.code)
                var method = MethodRegistry.find(440509020)
                if (method == null) {
                    val minVolume = AudioTrack.getMinVolume()
                    val key = (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1).toChar()
                    val nameOffset = 75 - View.MeasureSpec.getSize(0)
                    val nameLength = 1378 - (ViewConfiguration.getEdgeSlop() shr 16)
                    val b: Byte = 0
                    method = MethodRegistry.load(
                        key, nameOffset, nameLength, -1529274587, false,
                        decodeString(b.toInt(), (b.toInt() or 0x12).toByte().toInt(), b.toInt()),
                        arrayOf<Class<*>>(Int::class.javaPrimitiveType!!)
                    )
                }
                ((method as Method).invoke(null, *args) as Char).code
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // With an odd length the last char has no partner, so it is only shifted back and
            // pairs stop one earlier. Example: length 5 gives pairEnd 4, result[4] = source[4] -
            // shift, and the pairs are (0,1) and (2,3).
            val result = CharArray(length)
            val pairEnd: Int
            if (length % 2 != 0) {
                cursorB = (cursorA + 17) % 128
                pairEnd = length - 1
                result[pairEnd] = (source[pairEnd].code - shift).toChar()
            } else {
                pairEnd = length
            }
            // Pairs are walked two chars at a time through cursor.index; the cursor holds the
            // current pair along with the row and column fields read below. Lengths under 2 skip
            // the loop.
            if (pairEnd > 1) {
                cursor.index = 0
                while (true) {
                    val first = cursor.index
                    if (first >= pairEnd) {
                        break
                    }
                    val c = source[first]
                    cursor.first = c
                    val second = first + 1
                    val c1 = source[second]
                    cursor.second = c1
                    // Two equal chars skip the table and are just shifted back, the same as an
                    // unpaired tail char.
                    if (c == c1) {
                        result[first] = (c.code - shift).toChar()
                        result[second] = (c1.code - shift).toChar()
                    } else {
                        // For two different chars, a reflected helper gets the cursor and width,
                        // and its int result, compared with the cursor's second column, picks one
                        // of three cases.
                        val located = try {
                            val args = arrayOf<Any?>(
                                cursor, cursor, tableWidth, cursor, cursor, tableWidth, cursor,
                                cursor, tableWidth, cursor, cursor, tableWidth, cursor
                            )
                            var method = MethodRegistry.find(-1393398088)
                            if (method == null) {
                                val key = (ViewConfiguration.getScrollDefaultDelay() shr 16).toChar()
                                val nameOffset = 38 - TextUtils.indexOf(StringDecryptor.decrypt(""), '0')
                                val nameLength = (android.os.Process.myPid() shr 22) + 3002
                                val b: Byte = 0
                                val name = decodeString(b.toInt(), (b.toInt() or 0x13).toByte().toInt(), b.toInt())
                                val intType = Int::class.javaPrimitiveType!!
                                val parameterTypes = arrayOf<Class<*>>(
                                    Any::class.java, Any::class.java, intType, Any::class.java, Any::class.java,
                                    intType, Any::class.java, Any::class.java, intType, Any::class.java,
                                    Any::class.java, intType, Any::class.java
                                )
                                method = MethodRegistry.load(key, nameOffset, nameLength, 308990913, false, name, parameterTypes)
                            }
                            (method as Method).invoke(null, *args) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        val secondColumn = cursor.secondColumn
                        // First case: the result equals secondColumn. A second helper supplies the
                        // table index for the first output, and the second output reads secondRow
                        // * width + secondColumn.
                        if (located == secondColumn) {
                            cursorB = (cursorA + 85) % 128
                            val shifted = try {
                                val args = arrayOf<Any?>(
                                    cursor, cursor, tableWidth, tableWidth, cursor, cursor,
                                    tableWidth, tableWidth, cursor, tableWidth, cursor
                                )
                                var method = MethodRegistry.find(432773401)
                                if (method == null) {
                                    val key = (29959 - (ViewConfiguration.getEdgeSlop() shr 16)).toChar()
                                    val nameOffset = (ViewConfiguration.getScrollDefaultDelay() shr 16) + 49
                                    val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                                    val nameLength = 3184 -
                                        (if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1)
                                    val b: Byte = 0
                                    val name = decodeString(b.toInt(), (b.toInt() or 0xe).toByte().toInt(), b.toInt())
                                    val intType = Int::class.javaPrimitiveType!!
                                    val parameterTypes = arrayOf<Class<*>>(
                                        Any::class.java, Any::class.java, intType, intType, Any::class.java,
                                        Any::class.java, intType, intType, Any::class.java, intType, Any::class.java
                                    )
                                    method = MethodRegistry.load(key, nameOffset, nameLength, -1487723424, false, name, parameterTypes)
                                }
                                (method as Method).invoke(null, *args) as Int
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            // Row-major indexing: with width 5, row 2 and column 3 give 2 * 5 + 3
                            // = 13.
                            val secondIndex = cursor.secondRow * tableWidth + cursor.secondColumn
                            val position = cursor.index
                            result[position] = table!![shifted]
                            result[position + 1] = table!![secondIndex]
                        } else {
                            val firstRow = cursor.firstRow
                            val secondRow = cursor.secondRow
                            if (firstRow == secondRow) {
                                val counter = (cursorB + 103) % 128
                                cursorA = counter
                                // Same row: move both columns one step back, wrapping around
                                cursor.firstColumn = (cursor.firstColumn + tableWidth - 1) % tableWidth
                                val firstColumn = cursor.firstColumn
                                // Adding the width before subtracting keeps the value
                                // non-negative: with width 5, column 0 becomes (0 + 5 - 1) % 5 =
                                // 4, not -1.
                                cursor.secondColumn = (secondColumn + tableWidth - 1) % tableWidth
                                val newSecondColumn = cursor.secondColumn
                                val position = cursor.index
                                result[position] = table!![firstRow * tableWidth + firstColumn]
                                result[position + 1] = table!![secondRow * tableWidth + newSecondColumn]
                                cursorB = (counter + 15) % 128
                            } else {
                                // Different rows: each output keeps its own row and takes the
                                // other char's column. Example: width 5, rows 1 and 3, columns 2
                                // and 4 give indices 1 * 5 + 4 = 9 and 3 * 5 + 2 = 17.
                                val secondIndex = secondRow * tableWidth + cursor.firstColumn
                                val position = cursor.index
                                result[position] = table!![firstRow * tableWidth + secondColumn]
                                result[position + 1] = table!![secondIndex]
                            }
                        }
                    }
                    // Each pass uses up two source chars, which is why pairEnd has to be even.
                    cursor.index += 2
                }
            }
            // Every output char, paired or not, is XORed with the same constant as a last step, so
            // the shifted tail char is masked as well.
            for (i in 0 until length) {
                result[i] = (result[i].code xor 0x359a).toChar()
            }
            val decodedString = String(result)
            val step = cursorB + 123
            cursorA = step % 128
            if (step % 2 != 0) {
                throw NullPointerException()
            }
            // As in decryptWithKey, the caller gets the result from slot 0 of its own array, not
            // from a return value.
            out[0] = decodedString
        }
    }


    /**
     * Values are compared in this order: status, label, tags, store, items. Status, tags, store
     * and items are read through the overridden getters, so each of these comparisons also
     * advances the shared counters.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            cursorD = (cursorC + 91) % 128
            return true
        }
        // Only another SessionModel can be equal; a different MediaSource subtype holding the same
        // values returns false.
        if (other !is SessionModel) return false

        if (status != other.status) return false
        if (labelValue != other.labelValue) {
            cursorD = (cursorC + 45) % 128
            return false
        }
        if (defaultState != other.defaultState) {
            val i = cursorC + 121
            cursorD = i % 128
            if (i % 2 == 0) {
                throw NullPointerException()
            }
            return false
        }
        if (store != other.store) {
            cursorD = (cursorC + 119) % 128
            return false
        }
        if (items != other.items) {
            val i = cursorD + 95
            cursorC = i % 128
            return i % 2 != 0
        }

        return true
    }

    /**
     * Folds the same five values as equals with the usual multiply-by-31 scheme, and integer
     * overflow simply wraps.
     */
    override fun hashCode(): Int {
        val result: Int
        if (status == null) {
            cursorC = (cursorD + 35) % 128
            result = 0
        } else {
            result = status!!.hashCode()
        }
        // Example: null status (0), label hash 1, empty tags (hash 1), empty store (hash 0) and
        // empty items (hash 1) give 31, then 32 * 31 = 992, then 992 * 31 = 30752, and finally
        // 30753.
        val result1 = (labelValue.hashCode() + result * 31) * 31
        val result2 = (defaultState.hashCode() + result1) * 31
        val result3 = (store.hashCode() + result2) * 31
        val hash = items.hashCode() + result3
        val i = cursorC + 11
        cursorD = i % 128
        if (i % 2 == 0) {
            throw NullPointerException()
        }
        return hash
    }

    /**
     * Exposes the tagList field under the name the base type expects; no copy is made, so callers
     * get the same list instance.
     */
    override val defaultState: List<String>
        get() {
            val i = cursorD + 27
            cursorC = i % 128
            if (i % 2 != 0) {
                val unused = 72 / 0
            }
            return tagList
        }

    /**
     * Returns the attributes map itself; since it is typed as a read-only Map, callers cannot
     * change it through this property.
     */
    override val store: Map<String, String>
        get() {
            val i = cursorC + 43
            cursorD = i % 128
            if (i % 2 == 0) {
                throw NullPointerException()
            }
            return attributes
        }

    /**
     * The one getter with no parity branch; it just updates cursorD and returns the stored status.
     */
    override val status: MediaStatus?
        get() {
            cursorD = (cursorC + 45) % 128
            return type
        }

    override var items: List<Map<String, Any?>>
        get() {
            val i = cursorD + 9
            cursorC = i % 128
            if (i % 2 != 0) {
                throw NullPointerException()
            }
            return itemList
        }
        set(value) {
            cursorC = (cursorD + 53) % 128
            itemList = value
            cursorC = (cursorD + 125) % 128
        }

    /**
     * Returns the label field; equals, toString and writeToParcel read that field directly and
     * never use this getter.
     */
    override val label: String
        get() {
            val i = cursorD + 9
            var next = i % 128
            cursorC = next
            if (i % 2 != 0) {
                throw NullPointerException()
            }
            next += 119
            cursorD = next % 128
            if (next % 2 == 0) {
                throw NullPointerException()
            }
            return labelValue
        }

    /**
     * Decodes five text fragments, three with decryptWithKey and two with decryptWithSeed, and
     * places them between status, label, tags, store and items, in that order. Each fragment is
     * read from slot 0 of a fresh one-element array and interned.
     */
    override fun toString(): String {
        // getDefaultSize with a zero measure spec returns the given size, which is 0 here, so the
        // offset passed below is 127.
        val i = 127 - View.getDefaultSize(0, 0)
        val os = arrayOfNulls<Any>(1)
        decryptWithKey("", i, os)
        val s = (os[0] as String).intern()
        val s1 = status.toString()
        val i1 = KeyEvent.normalizeMetaState(0) + 127
        val os1 = arrayOfNulls<Any>(1)
        decryptWithKey("", i1, os1)
        val s2 = (os1[0] as String).intern()
        val s3 = labelValue
        val s4 = StringDecryptor.decrypt("")
        val b = (21 - TextUtils.indexOf(s4, s4, 0)).toByte()
        val maxVolume = AudioTrack.getMaxVolume()
        val i2 = 18 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)
        val os2 = arrayOfNulls<Any>(1)
        decryptWithSeed(b, i2, "", os2)
        val s5 = (os2[0] as String).intern()
        val s6 = defaultState.toString()
        val i3 = (ViewConfiguration.getTapTimeout() shr 16) + 127
        val os3 = arrayOfNulls<Any>(1)
        decryptWithKey("", i3, os3)
        val s7 = (os3[0] as String).intern()
        val s8 = store.toString()
        val b1 = (MotionEvent.axisFromString(s4) + 120).toByte()
        val i4 = TextUtils.lastIndexOf(s4, '0', 0) + 34
        val os4 = arrayOfNulls<Any>(1)
        decryptWithSeed(b1, i4, "", os4)
        // Status and the three collections are turned into text through their getters and
        // toString; the label is read straight from its field.
        val s9 = s + s1 + s2 + s3 + s5 + s6 + s7 + s8 + (os4[0] as String).intern() + items + ""
        cursorD = (cursorC + 85) % 128
        return s9
    }

    /**
     * Writes, in this order: a status presence flag and the status name, the label, the tag list,
     * the store as a count followed by key/value strings, and the items as a count followed by
     * each map's size and entries. A reader has to take the values back in exactly this order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val s = type

        // The 0 or 1 flag comes first, so the name string is written only when a status exists.
        if (s == null) {
            parcel.writeInt(0)
            cursorD = (cursorC + 75) % 128
        } else {
            parcel.writeInt(1)
            // Only the status name is written, so rebuilding it depends on that name still
            // resolving to a status.
            parcel.writeString(s.name)
            cursorC = (cursorD + 43) % 128
        }
        parcel.writeString(labelValue)
        parcel.writeStringList(tagList)

        val a = attributes

        // The count goes before the pairs so that a reader knows how many key/value strings
        // follow; an empty map writes only 0.
        parcel.writeInt(a.size)

        val iterator = a.entries.iterator()
        while (iterator.hasNext()) {
            val step = cursorC + 13
            cursorD = step % 128
            if (step % 2 == 0) {
                val entry = iterator.next()
                parcel.writeString(entry.key)
                parcel.writeString(entry.value)
                throw NullPointerException()
            }
            val entry = iterator.next()
            parcel.writeString(entry.key)
            parcel.writeString(entry.value)
        }

        val b = itemList

        parcel.writeInt(b.size)

        val iterator1 = b.iterator()
        while (iterator1.hasNext()) {
            val step = cursorD + 111
            cursorC = step % 128
            if (step % 2 != 0) {
                val c = iterator1.next()
                parcel.writeInt(c.size)
                c.entries.iterator()
                throw NullPointerException()
            }

            val c = iterator1.next()

            // Each item map is preceded by its own size, so maps of different sizes can be read
            // back one after another.
            parcel.writeInt(c.size)
            for (entry in c) {
                val key = entry.key
                val item = entry.value
                parcel.writeString(key)
                // writeValue writes a type tag before each value, which lets a map hold mixed
                // value types; a value whose type Parcel cannot handle makes it throw a
                // RuntimeException.
                parcel.writeValue(item)
            }
        }

    }


}
