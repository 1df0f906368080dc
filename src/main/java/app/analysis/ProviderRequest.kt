/*
 * Holds a source Category, a CameraFacing mode, an item list, an extras map and an ItemSource
 * level, and writes them to a Parcel in that order. The values go out as enum names, a count
 * before each collection, then item Parcelables and key-value pairs, and the level name last.
 * equals and hashCode use all five constructor values and leave out entries and sourceMode. Each
 * accessor and several overrides also move the shared static flowCounter/flowCursor pair modulo
 * 128. toString gets its labels from decodeText and decodeBytes, which fill a one-slot array
 * through methods found in MethodCache and the companion's key state.
 */
package app.analysis

import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Parcel
import android.os.Parcelable
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.zenmebex.internal.AnalysisRequestAnalysisStatus
import com.zenmebex.internal.ByteCursor
import com.zenmebex.internal.MethodCache
import app.security.StringDecryptor
import java.lang.reflect.Method
import java.util.Collections

/**
 * Every element of items must be a Parcelable or null, and every extras key a String or null,
 * because writeToParcel casts them and throws ClassCastException otherwise.
 */
class ProviderRequest(
    private val source: Category,
    private val mode: CameraFacing,
    private val items: List<*>,
    private val extras: Map<*, *>,
    private val level: ItemSource,
) : Parcelable {
    /**
     * Starts as the shared immutable empty list; it is not written to the parcel, and equals and
     * hashCode ignore it, so two requests that differ only here compare equal.
     */
    @JvmField
    var entries: List<*> = Collections.EMPTY_LIST

    /** Which media the run keeps for the analysis' results (AnalysisRepository); nothing sets it. */
    @JvmField
    var sourceMode: analysis.SourceMode? = null

    /**
     * Returns the stored list itself; the counter lines only rotate the static pair, e.g. from
     * flowCursor 1 flowCounter becomes 124 and flowCursor 113.
     */
    fun getItems(): List<*> {
        flowCounter = (flowCursor + 123) % 128
        flowCursor = (flowCounter + 117) % 128
        return items
    }

    fun getMode(): CameraFacing {
        // Returns mode only when flowCounter is even on entry, because then step and counter+119
        // are both odd; an odd flowCounter makes step even and the first check throws
        // NullPointerException. From 98, step is 159, counter is 217 and flowCursor ends at 89.
        var counter = flowCounter
        val step = counter + 61
        flowCursor = step % 128
        if (step % 2 == 0) {
            throw NullPointerException()
        }
        counter += 119
        flowCursor = counter % 128
        if (counter % 2 == 0) {
            throw NullPointerException()
        }
        return mode
    }

    /**
     * Zero tells the framework that the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        flowCursor = (flowCounter + 21) % 128
        return 0
    }

    fun getExtras(): Map<*, *> {
        // Adding the odd 29 gives flowCounter the opposite parity to flowCursor, so the check
        // passes only when flowCursor is odd on entry; from flowCursor 1, flowCounter is 30, step
        // is 147 and extras is returned.
        flowCounter = (flowCursor + 29) % 128
        val step = flowCounter + 117
        flowCursor = step % 128
        if (step % 2 == 0) {
            throw NullPointerException()
        }
        return extras
    }

    fun getSource(): Category {
        // Passes only when flowCounter is even, as in getMode; from 98 the step is 207 and
        // flowCursor becomes 79.
        val step = flowCounter + 109
        flowCursor = step % 128
        if (step % 2 == 0) {
            throw NullPointerException()
        }
        return source
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        // Parcel stores no field tags, so a creator reading this parcel must take the values in
        // exactly this order: source, mode, item count and items, extras count and pairs, level.
        parcel.writeString(source.name)
        parcel.writeString(mode.name)
        parcel.writeInt(items.size)
        // writeParcelable records each item's class name before its contents, and a null marker
        // for a null element.
        for (obj in items) {
            val step = flowCounter + 51
            flowCursor = step % 128
            if (step % 2 == 0) {
                parcel.writeParcelable(obj as Parcelable?, i)
                val quotient = 27 / 0
            } else {
                parcel.writeParcelable(obj as Parcelable?, i)
            }
        }
        parcel.writeInt(extras.size)
        // Each entry goes out as key string then value; writeValue tags the value's type and
        // throws RuntimeException for a type Parcel cannot write.
        for ((key, value) in extras) {
            flowCounter = (flowCursor + 125) % 128
            parcel.writeString(key as String?)
            parcel.writeValue(value)
        }
        parcel.writeString(level.name)
        flowCounter = (flowCursor + 117) % 128
    }

    override fun hashCode(): Int {
        flowCounter = (flowCursor + 97) % 128
        // Folds the five constructor values with multiplier 31, in the order equals compares them;
        // Int overflow simply wraps. items and extras contribute their List and Map hash codes,
        // which depend on their elements.
        var i = ((((((source.hashCode()) * 31) + mode.hashCode()) * 31) + items.hashCode()) * 31) + extras.hashCode()
        i = (i * 31) + level.hashCode()
        val step = flowCounter + 39
        flowCursor = step % 128
        if (step % 2 == 0) {
            throw NullPointerException()
        }
        return i
    }

    override fun equals(`object`: Any?): Boolean {
        // Checks run in field order and stop at the first mismatch; items and extras use List and
        // Map equality, so distinct collections with equal contents match.
        flowCounter = (flowCursor + 95) % 128
        if (this === `object`) {
            return true
        }
        if (`object` !is ProviderRequest) {
            return false
        }
        if (source != `object`.source) {
            return false
        }
        if (mode != `object`.mode) {
            return false
        }
        if (items != `object`.items) {
            return false
        }
        if (extras != `object`.extras) {
            return false
        }
        if (level != `object`.level) {
            flowCounter = (flowCursor + 33) % 128
            return false
        }
        return true
    }

    override fun toString(): String {
        // Each label comes from a decoder writing into a one-slot array; the String cast relies on
        // the decoder filling slot 0, which both decoders do before returning normally.
        val sourcePrefix = arrayOfNulls<Any>(1)
        decodeText("", Drawable.resolveOpacity(0, 0) + 32321, sourcePrefix)
        val sourceLabel = (sourcePrefix[0] as String).intern()
        val sourceText = source.toString()
        val modePrefix = arrayOfNulls<Any>(1)
        decodeBytes("", ExpandableListView.getPackedPositionGroup(0L) + 127, modePrefix)
        val modeLabel = (modePrefix[0] as String).intern()
        val modeText = mode.toString()
        val itemsPrefix = arrayOfNulls<Any>(1)
        decodeBytes("", 127 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24), itemsPrefix)
        val itemsLabel = (itemsPrefix[0] as String).intern()
        val itemsText = items.toString()
        val extrasPrefix = arrayOfNulls<Any>(1)
        decodeText("", 7103 - (ViewConfiguration.getWindowTouchSlop() shr 8), extrasPrefix)
        val extrasLabel = (extrasPrefix[0] as String).intern()
        val extrasText = extras.toString()
        val uptimeMillis = SystemClock.uptimeMillis()
        val levelPrefix = arrayOfNulls<Any>(1)
        decodeText(
            "",
            57528 - (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1),
            levelPrefix
        )
        // Labels and values alternate in field order: source, mode, items, extras, level, with
        // level appended through its toString.
        val string = sourceLabel + sourceText + modeLabel + modeText + itemsLabel + itemsText +
            extrasLabel + extrasText + (levelPrefix[0] as String).intern() + level + ""
        flowCursor = (flowCounter + 15) % 128
        return string
    }

    companion object {
        /**
         * Combined with a fixed constant and then XORed into each per-character result in
         * decodeText; set by initStatics.
         */
        @JvmField
        var xorKey: Long = 0L

        /**
         * Indexed by each input byte in decodeBytes after a per-call remap into a new array, so
         * this static array keeps what initStatics stored.
         */
        @JvmField
        var charTable: CharArray? = null

        @JvmField
        var charOffset: Int = 0

        @JvmField
        var cipherChecked: Boolean = false

        @JvmField
        var cipherReady: Boolean = false

        /**
         * Read by makeKey for names longer than one character; its length also feeds makeKey's
         * base inside decodeBytes.
         */
        @JvmField
        var keyBytes: ByteArray? = null

        // Counters driving the decoders' branch checks.
        @JvmField
        var cipherCounter: Int = 0

        @JvmField
        var cipherCursor: Int = 0

        // Counters driving the instance methods' branch checks.
        @JvmField
        var flowCounter: Int = 0

        @JvmField
        var flowCursor: Int = 0

        @JvmField
        val CREATOR: Parcelable.Creator<ProviderRequest>

        /**
         * Sets key bytes, both counter pairs and the cipher state before CREATOR; with flowCursor
         * reset to 1 the closing step is 98, which is even, so flowCounter starts at 98 and the
         * throw is not reached.
         */
        init {
            initKeyBytes()
            cipherCounter = 0
            cipherCursor = 1
            flowCounter = 0
            flowCursor = 1
            initStatics()
            CREATOR = EntryCreator()
            val step = flowCursor + 97
            flowCounter = step % 128
            if (step % 2 != 0) {
                throw NullPointerException()
            }
        }

        @JvmStatic
        fun initKeyBytes() {
            keyBytes = byteArrayOf()
        }

        @JvmStatic
        fun initStatics() {
            xorKey = -1406140019333326552L
            charTable = CharArray(0)
            charOffset = 285397390
            cipherChecked = true
            cipherReady = true
        }

        // Builds a short name by walking the key bytes backwards from a start offset.
        @JvmStatic
        fun makeKey(start: Int, size: Short, base: Short): String {
            // size must be 0 or negative: the result has 1 - 4*size characters and the loop stops
            // once index reaches -4*size, so a positive size fails at the array allocation.
            val scaled = size * 4
            var position = start * 4 + 4
            var value = 121 - base
            val bs = ByteArray(1 - scaled)
            val last = 0 - scaled
            val key = keyBytes
            var index: Int
            // Without key bytes the first character comes from the start position instead: start 0
            // gives code 4. With size 0 the loop returns before any key byte is read.
            if (key == null) {
                val first = position
                index = 0
                position++
                value = first + -last
            } else {
                index = 0
            }
            while (true) {
                // toByte keeps the low 8 bits and the mask maps them back to 0..255. With size 0,
                // last is 0, so makeKey(0, 0, base) returns one character with code 121 - base.
                bs[index] = value.toByte()
                if (index == last) {
                    // Each byte becomes one character with a zero high byte.
                    return String(CharArray(bs.size) { (bs[it].toInt() and 0xff).toChar() })
                }
                index++
                val delta = key!![position]
                position++
                value += -delta
            }
        }

        // Decodes a char-based string through reflectively resolved helpers; the result goes to out[0].
        @JvmStatic
        fun decodeText(text: String, seed: Int, out: Array<Any?>) {
            // Continues only when cipherCursor is odd on entry, since an odd step throws
            // NullPointerException; from cipherCursor 1, cipherCounter becomes 106 and
            // cipherCursor 111.
            val entryStep = cipherCursor + 105
            var counter = entryStep % 128
            cipherCounter = counter
            if (entryStep % 2 != 0) {
                throw NullPointerException()
            }
            counter += 5
            cipherCursor = counter % 128
            val chars = text.toCharArray()
            // status carries the seed in code and the loop index in count. Neither loop increments
            // count itself, so the resolved advance method must move it forward or the loop does
            // not end.
            val status = AnalysisRequestAnalysisStatus()
            status.code = seed
            val length = chars.size
            val codes = LongArray(length)
            status.count = 0
            while (status.count < chars.size) {
                val index = status.count
                cipherCursor = (cipherCounter + 77) % 128
                val ch = chars[index]
                val args = arrayOf<Any?>(ch.code, status, status)
                var method: Any? = try {
                    // Looked up by numeric id first; only when the cache returns null is the
                    // method resolved from a makeKey name and the Int, Any, Any parameter types
                    // that match args, then invoked with a null receiver as a static method.
                    MethodCache.lookup(148762173)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val reference = StringDecryptor.decrypt("")
                val value = try {
                    if (method == null) {
                        val marker = (TextUtils.indexOf(reference, '0', 0) + 1).toChar()
                        val complexToFloat = TypedValue.complexToFloat(0)
                        val size = (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) + 44
                        val offset = 2958 - (android.os.Process.myPid() shr 22)
                        method = MethodCache.resolve(
                            marker, size, offset, -1236970684, false, makeKey(0, 0, 0),
                            arrayOf<Class<*>>(Int::class.java, Any::class.java, Any::class.java)
                        )
                    }
                    (method as Method).invoke(null, *args) as Long
                } catch (e: Throwable) {
                    // Throwing the cause unwraps InvocationTargetException, so callers see the
                    // exception raised inside the invoked method; an exception without a cause is
                    // rethrown as is.
                    throw e.cause ?: e
                }
                // Every character of every call is masked with the same value: xorKey combined
                // with a fixed constant.
                codes[index] = value xor (xorKey xor 0x53731348bbf2de4bL)
                try {
                    val advanceArgs = arrayOf<Any?>(status, status)
                    var advance = MethodCache.lookup(1789918835)
                    if (advance == null) {
                        val marker = (TextUtils.indexOf(reference, '0', 0, 0) + 7520).toChar()
                        val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
                        val size = (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1) + 44
                        val offset = (KeyEvent.getMaxKeyCode() shr 16) + 2192
                        advance = MethodCache.resolve(
                            marker, size, offset, -734575862, false, makeKey(0, 0, 1),
                            arrayOf<Class<*>>(Any::class.java, Any::class.java)
                        )
                    }
                    (advance as Method).invoke(null, *advanceArgs)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // In the second pass each masked Long keeps only its low 16 bits when converted
            // through Int to Char, giving one output character per input character.
            val decoded = CharArray(length)
            status.count = 0
            while (status.count < chars.size) {
                val index = status.count
                decoded[index] = codes[index].toInt().toChar()
                try {
                    val advanceArgs = arrayOf<Any?>(status, status)
                    var advance = MethodCache.lookup(1789918835)
                    if (advance == null) {
                        val scrollFriction = ViewConfiguration.getScrollFriction()
                        val marker =
                            (7520 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1)).toChar()
                        val maxVolume = AudioTrack.getMaxVolume()
                        val size = 44 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)
                        val offset = (android.os.Process.myPid() shr 22) + 2192
                        advance = MethodCache.resolve(
                            marker, size, offset, -734575862, false, makeKey(0, 0, 1),
                            arrayOf<Class<*>>(Any::class.java, Any::class.java)
                        )
                    }
                    (advance as Method).invoke(null, *advanceArgs)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                cipherCursor = (cipherCounter + 83) % 128
            }
            out[0] = String(decoded)
        }

        // Decodes a byte-based string through the char table; the result goes to out[0].
        @JvmStatic
        fun decodeBytes(text: String, seed: Int, out: Array<Any?>) {
            val entryStep = cipherCursor + 9
            cipherCounter = entryStep % 128
            if (entryStep % 2 != 0) {
                throw NullPointerException()
            }
            // The text is encoded with the charset named by StringDecryptor.decrypt; an unknown
            // name makes getBytes throw UnsupportedEncodingException.
            val bytes = (text as java.lang.String).getBytes(StringDecryptor.decrypt(""))
            val cursor = ByteCursor()
            var table = charTable
            if (table != null) {
                cipherCursor = (cipherCounter + 111) % 128
                val length = table.size
                val mapped = CharArray(length)
                for (index in 0 until length) {
                    val ch = table[index]
                    val mappedChar = try {
                        val args = arrayOf<Any?>(ch.code)
                        var method = MethodCache.lookup(-1971899797)
                        if (method == null) {
                            val marker = (View.combineMeasuredStates(0, 0) + 16941).toChar()
                            val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                            val size =
                                (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1) + 41
                            val offset = 901 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)
                            method = MethodCache.resolve(
                                marker, size, offset, 888114962, false, makeKey(0, 0, 6),
                                arrayOf<Class<*>>(Int::class.java)
                            )
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    mapped[index] = mappedChar
                }
                table = mapped
            }
            val offsetArgs = arrayOf<Any?>(charOffset)
            var offsetMethod: Any? = try {
                MethodCache.lookup(-114420809)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val reference = StringDecryptor.decrypt("")
            // delta comes from a resolved method applied to charOffset; it is computed once per
            // call and applied to every output character.
            val delta = try {
                if (offsetMethod == null) {
                    val marker = (29014 - TextUtils.lastIndexOf(reference, '0', 0, 0)).toChar()
                    val threadTime = SystemClock.currentThreadTimeMillis()
                    val size = (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1) + 87
                    val offset = 2059 - TextUtils.indexOf(reference, '0')
                    offsetMethod = MethodCache.resolve(
                        marker, size, offset, 1203154638, false, makeKey(0, 0, 2),
                        arrayOf<Class<*>>(Int::class.java)
                    )
                }
                (offsetMethod as Method).invoke(null, *offsetArgs) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            if (!cipherReady) {
                if (cipherChecked) {
                    cipherCursor = (cipherCounter + 21) % 128
                    throw NullPointerException()
                }
                throw NullPointerException()
            }
            // cursor.position is the output index and cursor.length the byte count. The loop only
            // reads position, so the resolved advance method must increase it for the loop to
            // reach length and write out[0].
            cursor.length = bytes.size
            val decoded = CharArray(cursor.length)
            cursor.position = 0
            while (true) {
                val position = cursor.position
                var length = cursor.length
                if (position >= length) {
                    out[0] = String(decoded)
                    return
                }
                // No line in this loop writes cipherCounter, so loopStep has the same parity on
                // every pass and one branch is taken for the whole string.
                val loopStep = cipherCounter + 123
                cipherCursor = loopStep % 128
                val parity = loopStep % 2
                val key = keyBytes
                if (parity == 0) {
                    decoded[position] = (table!![bytes[length * position].toInt() shl seed].code + delta).toChar()
                    try {
                        val advanceArgs = arrayOf<Any?>(cursor, cursor)
                        var advance = MethodCache.lookup(378187345)
                        if (advance == null) {
                            val marker = ExpandableListView.getPackedPositionType(0L).toChar()
                            val size = (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 41
                            val offset = 2820 - TextUtils.indexOf(reference, '0', 0, 0)
                            advance = MethodCache.resolve(
                                marker, size, offset, -1475210456, false,
                                makeKey(0, 0, key!!.size.toByte().toShort()),
                                arrayOf<Class<*>>(Any::class.java, Any::class.java)
                            )
                        }
                        (advance as Method).invoke(null, *advanceArgs)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                } else {
                    // This branch reads the bytes back to front: with 3 bytes, position 0 reads
                    // bytes[2] and position 2 reads bytes[0]. The byte is signed, so values above
                    // 0x7F count as negative before seed is added, and delta is subtracted from
                    // the table character.
                    length--
                    decoded[position] = (table!![bytes[length - position] + seed].code - delta).toChar()
                    try {
                        val advanceArgs = arrayOf<Any?>(cursor, cursor)
                        var advance = MethodCache.lookup(378187345)
                        if (advance == null) {
                            val marker = (-1 - TextUtils.lastIndexOf(reference, '0', 0)).toChar()
                            val size = 41 - View.resolveSizeAndState(0, 0, 0)
                            val offset = 2821 - (ViewConfiguration.getTapTimeout() shr 16)
                            advance = MethodCache.resolve(
                                marker, size, offset, -1475210456, false,
                                makeKey(0, 0, key!!.size.toByte().toShort()),
                                arrayOf<Class<*>>(Any::class.java, Any::class.java)
                            )
                        }
                        (advance as Method).invoke(null, *advanceArgs)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
            }
        }
    }
}
