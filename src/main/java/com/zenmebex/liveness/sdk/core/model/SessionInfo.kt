/*
 * Represents one session record that serves as a MediaSource and can be written to a Parcel. Its
 * constructor fields are exposed through overridden MediaSource properties, and equals and
 * hashCode compare all nine of those values. writeToParcel writes them in a fixed order, and the
 * CREATOR must read them back in that same order. toString places nine separator strings between
 * the values; decodeKeyed and decodeTable in the companion object build these separators at run
 * time. Both decoders share mutable companion state (keys set once at class load, plus two
 * counters that every call rewrites), and they resolve their helper methods through MethodCache by
 * numeric id before invoking them by reflection.
 */
package com.zenmebex.liveness.sdk.core.model

import android.graphics.Color
import android.graphics.PointF
import android.media.AudioTrack
import android.os.Parcel
import android.os.Parcelable
import android.os.Process
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import com.zenmebex.internal.DecodeCursor
import com.zenmebex.internal.DecodeState
import com.zenmebex.internal.MethodCache

import java.lang.reflect.Method

import app.security.StringDecryptor

/**
 * items is the only var property, so it is the only value that can change after construction, and
 * a change to it alters equals, hashCode, toString and the parcel output.
 */
class SessionInfo(
    private val type: MediaStatus,
    val id: String,
    private val states: List<String>,
    private val title: String?,
    private val subtitle: String?,
    private val timestamp: Long?,
    private val metadata: Map<String, @JvmWildcard String>,
    private val token: String?,
    override var items: List<Map<String, Any?>>
) : MediaSource() {

    /**
     * Fills items with an empty list. states, subtitle, timestamp, metadata and token have
     * defaults here, but title does not, so callers must pass it explicitly, even if the value is
     * null.
     */
    constructor(
        type: MediaStatus,
        id: String,
        states: List<String> = emptyList(),
        title: String?,
        subtitle: String? = null,
        timestamp: Long? = null,
        metadata: Map<String, String> = emptyMap(),
        token: String? = null
    ) : this(type, id, states, title, subtitle, timestamp, metadata, token, emptyList())

    /**
     * Each override maps a MediaSource property onto a differently named field: label to title,
     * store to metadata, duration to timestamp, mimeType to subtitle, name to token, defaultState
     * to states and status to type. equals, hashCode and toString use these properties, while
     * writeToParcel reads the fields directly, so any rename must keep both sides pointing at the
     * same data.
     */
    override val label: String? get() = title
    override val store: Map<String, String> get() = metadata
    override val duration: Long? get() = timestamp
    override val mimeType: String? get() = subtitle
    override val name: String? get() = token
    override val defaultState: List<String> get() = states
    override val status: MediaStatus get() = type

    /**
     * Returns 0, so no special contents such as file descriptors are flagged to the Parcel
     * machinery.
     */
    override fun describeContents(): Int = 0

    /**
     * Compares the nine values through the overridden properties, in the same order hashCode uses.
     * Because items can be reassigned, two instances that are equal now can become unequal later.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SessionInfo) return false
        return status == other.status &&
                id == other.id &&
                defaultState == other.defaultState &&
                label == other.label &&
                mimeType == other.mimeType &&
                duration == other.duration &&
                store == other.store &&
                name == other.name &&
                items == other.items
    }

    /**
     * Uses the standard 31-multiplier fold over the same nine values that equals compares, which
     * keeps the equals/hashCode contract. The nullable values use Kotlin's null-safe hashCode,
     * which returns 0, so a null label adds nothing at its step beyond the multiplication.
     * Reassigning items changes the hash, so an instance stored in a hash-based collection would
     * then be looked up in the wrong bucket.
     */
    override fun hashCode(): Int {
        var result = status.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + defaultState.hashCode()
        result = 31 * result + label.hashCode()
        result = 31 * result + mimeType.hashCode()
        result = 31 * result + duration.hashCode()
        result = 31 * result + store.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + items.hashCode()
        return result
    }

    /**
     * Builds nine separator slots, each produced either by decodeKeyed (from a char key and an int
     * shift) or by decodeTable (from a modulus). Each slot is interned, and then the slots
     * alternate with the property values. Every decoder call also advances the shared counters, so
     * the order of these calls affects which branch each later call takes.
     */
    override fun toString(): String {
        val key0 = ((KeyEvent.getMaxKeyCode() shr 16) + 62266).toChar()
        val shift0 = -1 - TextUtils.lastIndexOf(StringDecryptor.decrypt(""), '0', 0)
        val out0 = arrayOfNulls<Any>(1)
        decodeKeyed(key0, shift0, "", "", out0)
        val slot0 = (out0[0] as String).intern()

        val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
        // The sign of the timeout (-1, 0 or 1) plus 126 gives a modulus of 125, 126 or 127. For
        // example, a positive timeout yields 127.
        val modulus1 = (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1) + 126
        val out1 = arrayOfNulls<Any>(1)
        decodeTable("", modulus1, out1)
        val slot1 = (out1[0] as String).intern()

        val key2 = ((ViewConfiguration.getTouchSlop() shr 8) + 40425).toChar()
        val shift2 = -1785168108 - (ViewConfiguration.getScrollBarSize() shr 8)
        val out2 = arrayOfNulls<Any>(1)
        decodeKeyed(key2, shift2, "", "", out2)
        val slot2 = (out2[0] as String).intern()

        val elapsedCpuTime = Process.getElapsedCpuTime()
        // Uses the same sign-plus-126 pattern as modulus1, but applied to the process CPU time, so
        // the modulus is again 125, 126 or 127.
        val modulus3 = (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1) + 126
        val out3 = arrayOfNulls<Any>(1)
        decodeTable("", modulus3, out3)
        val slot3 = (out3[0] as String).intern()

        val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
        // Compares in the opposite order but still maps the fraction to -1, 0 or 1; adding 127
        // gives 126, 127 or 128.
        val modulus4 = (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1) + 127
        val out4 = arrayOfNulls<Any>(1)
        decodeTable("", modulus4, out4)
        val slot4 = (out4[0] as String).intern()

        val key5 = (30099 - (ViewConfiguration.getFadingEdgeLength() shr 16)).toChar()
        val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
        // Takes -1 minus the sign of the packed position, so shift5 can only be 0, -1 or -2.
        val shift5 = -1 - (if (packedPositionForChild < 0L) -1 else if (packedPositionForChild == 0L) 0 else 1)
        val out5 = arrayOfNulls<Any>(1)
        decodeKeyed(key5, shift5, "", "", out5)
        val slot5 = (out5[0] as String).intern()

        val key6 = (ViewConfiguration.getDoubleTapTimeout() shr 16).toChar()
        val shift6 = (ViewConfiguration.getWindowTouchSlop() shr 8) - 1165801659
        val out6 = arrayOfNulls<Any>(1)
        decodeKeyed(key6, shift6, "", "", out6)
        val slot6 = (out6[0] as String).intern()

        val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        // One minus the sign of the elapsed time gives a key char with code 0, 1 or 2; a positive
        // clock reading gives code 0.
        val key7 = (1 - (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1)).toChar()
        val packedPositionForChild1 = ExpandableListView.getPackedPositionForChild(0, 0)
        val shift7 = -1 - (if (packedPositionForChild1 < 0L) -1 else if (packedPositionForChild1 == 0L) 0 else 1)
        val out7 = arrayOfNulls<Any>(1)
        decodeKeyed(key7, shift7, "", "", out7)
        val slot7 = (out7[0] as String).intern()

        // The modulus is 127 minus the group packed into position 0L.
        val modulus8 = 127 - ExpandableListView.getPackedPositionGroup(0L)
        val out8 = arrayOfNulls<Any>(1)
        decodeTable("", modulus8, out8)
        val slot8 = (out8[0] as String).intern()

        // The values appear in the same order as in equals: status, id, defaultState, label,
        // mimeType, duration, store, name, items. Each one is preceded by its slot, and slot8 sits
        // just before items.
        return "${slot0}${status}${slot1}${id}${slot2}${defaultState}${slot3}${label}${slot4}${mimeType}${slot5}${duration}${slot6}${store}${slot7}${name}${slot8}${items}"
    }

    /**
     * Writes, in order: type's name, id, states, title, subtitle, the timestamp with a presence
     * flag, metadata as a count followed by key/value pairs, token, and items as a count followed
     * by one sized map each. Any reader must consume the values in exactly this sequence.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Only the name string of type goes into the parcel, so the reader has to rebuild the
        // status from that name.
        parcel.writeString(type.name)
        parcel.writeString(id)
        parcel.writeStringList(states)
        parcel.writeString(title)
        parcel.writeString(subtitle)
        // let returns the Unit from writeLong, which is non-null, so the elvis branch runs only
        // when timestamp is null. A null timestamp writes a single int 0; a timestamp of 42 writes
        // 1 and then 42L.
        timestamp?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: parcel.writeInt(0)
        // The size is written first so the reader knows how many key/value string pairs follow.
        parcel.writeInt(metadata.size)
        metadata.forEach { (key, value) ->
            parcel.writeString(key)
            parcel.writeString(value)
        }
        parcel.writeString(token)
        parcel.writeInt(items.size)
        // Each map is preceded by its own entry count. Its values go through writeValue, which
        // accepts only types that Parcel knows how to marshal and throws for any other type.
        items.forEach { item: Map<String, Any?> ->
            parcel.writeInt(item.size)
            item.forEach { (k, v) ->
                parcel.writeString(k)
                parcel.writeValue(v)
            }
        }
    }

    /**
     * This state is shared by every instance and by every toString call. The decoders read the
     * keys and update the counters as they run.
     */
    companion object {
        private var keyLong = 0L
        private var keyInt = 0
        private var keyChar = '\u0000'
        private var keyChars: CharArray? = null
        private var tableKey = 0
        private var strictDecode = false
        private var decodeEnabled = false
        private var keyBytes: ByteArray? = null
        private var decodeCounterA = 0
        private var decodeCounterB = 1

        /**
         * Runs once, on first use of the class: initKeyBytes first, then initKeys. Both functions
         * only assign fields.
         */
        init {
            initKeyBytes()
            initKeys()
        }

        @JvmField
        val CREATOR: Parcelable.Creator<SessionInfo> = VideoSourceParcelCreator()

        /**
         * Assigns a non-null array, so decodeBytes takes its else branch and keeps its initial
         * value.
         */
        private fun initKeyBytes() {
            keyBytes = byteArrayOf()
        }

        /**
         * Sets the fixed keys that decodeKeyed combines into each output char, plus tableKey for
         * decodeTable. It also sets decodeEnabled to true; decodeTable throws whenever
         * decodeEnabled is false, so this must run before any decoding.
         */
        private fun initKeys() {
            keyLong = 7331132210498917418L
            keyInt = -1610677762
            keyChar = '\u01fe'
            keyChars = charArrayOf()
            tableKey = 285397255
            strictDecode = true
            decodeEnabled = true
        }

        // Builds a reflective method name from the key byte table.
        private fun decodeBytes(b: Byte, s: Short, s1: Short): String {
            // With b = 0 the length is 1 - 0 = 1 and the position starts at 3 - 3s. The first byte
            // written is s1 + 112, so s1 = 2 puts code 114 at index 0.
            var value = s1 + 112
            val length = 1 - b * 4
            var position = 3 - s * 3
            val result = ByteArray(length)
            val table = keyBytes
            var index: Int
            // Only when no table is loaded, the starting value is replaced by position + length
            // instead of the value derived from s1.
            if (table == null) {
                index = 0
                value = position + length
            } else {
                index = 0
            }
            // Stores one byte per pass. After the first byte, each further byte is the previous
            // value plus table[position], which makes the output a running sum over the table.
            while (true) {
                val next = index + 1
                result[index] = value.toByte()
                position++
                if (next == length) {
                    // Masking with 0xff maps every byte to a char from 0 to 255, so negative bytes
                    // do not sign-extend. With length 1 the function returns right after the first
                    // byte.
                    return String(CharArray(length) { (result[it].toInt() and 0xff).toChar() })
                }
                val step = table!![position]
                index = next
                value += step
            }
        }

        /**
         * Copies the table and the seed, XORs the first seed char with key, and adds shift to
         * table char 2. It then walks data one char per pass with a shared DecodeState and stores
         * the resulting string in out[0]. The output always has exactly as many chars as data.
         */
        private fun decodeKeyed(key: Char, shift: Int, data: String, seed: String, out: Array<Any?>) {
            // Feeds counter A plus 93 into counter B modulo 128, so B always stays between 0 and
            // 127.
            val step = decodeCounterA + 93
            decodeCounterB = step % 128
            if (step % 2 == 0) {
                @Suppress("DIVISION_BY_ZERO", "UNUSED_VARIABLE")
                val unused = 46 / 0
            }
            val table = "".toCharArray()
            val seedChars = seed.toCharArray()
            val input = data.toCharArray()
            val state = DecodeState()
            val seedLength = seedChars.size
            val keyCopy = CharArray(seedLength)
            val tableLength = table.size
            val tableCopy = CharArray(tableLength)
            // The working copies keep the originals unchanged while the loop rewrites individual
            // entries.
            System.arraycopy(seedChars, 0, keyCopy, 0, seedLength)
            System.arraycopy(table, 0, tableCopy, 0, tableLength)
            keyCopy[0] = (keyCopy[0].code xor key.code).toChar()
            tableCopy[2] = (tableCopy[2].code + shift).toChar()
            val inputLength = input.size
            val output = CharArray(inputLength)
            state.index = 0
            // The loop runs while state.index is below the input length; the last step of each
            // pass advances the index by one.
            while (state.index < inputLength) {
                decodeCounterA = (decodeCounterB + 83) % 128
                val firstArgs = arrayOf<Any?>(state)
                // A MethodCache.find result of null means the helper still has to be loaded, with
                // the given parameter types. Rethrowing e.cause unwraps the reflection wrapper, so
                // callers see the helper's own exception.
                val cachedFirst = try {
                    MethodCache.find(539989520)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val empty = StringDecryptor.decrypt("")
                var first = 0
                var second = 0
                try {
                    var method = cachedFirst
                    if (method == null) {
                        method = MethodCache.load(
                            (43198 - View.MeasureSpec.getSize(0)).toChar(),
                            (ViewConfiguration.getJumpTapTimeout() shr 16) + 35,
                            TextUtils.indexOf(empty, empty, 0) + 242, -1632162967, false,
                            StringDecryptor.decrypt(""),
                            arrayOf<Class<*>>(Any::class.java)
                        )
                    }
                    // Two helpers read the state and return ints. first is used as an index into
                    // tableCopy, and second as an index into keyCopy and tableCopy.
                    first = (method as Method).invoke(null, *firstArgs) as Int
                    val secondArgs = arrayOf<Any?>(state)
                    var secondMethod = MethodCache.find(41683385)
                    if (secondMethod == null) {
                        val loaderKey = ((ViewConfiguration.getWindowTouchSlop() shr 8) + 47939).toChar()
                        val loaderA = 42 - (KeyEvent.getMaxKeyCode() shr 16)
                        val loaderB = 3524 - View.resolveSize(0, 0)
                        val zero: Byte = 0
                        secondMethod = MethodCache.load(
                            loaderKey, loaderA, loaderB, -1125862208, false,
                            decodeBytes(zero, zero.toShort(), zero.toShort()),
                            arrayOf<Class<*>>(Any::class.java)
                        )
                    }
                    second = (secondMethod as Method).invoke(null, *secondArgs) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // index % 4 cycles through the first four key chars; for example, positions 0, 4
                // and 8 all read keyCopy[0]. That char code times 32718 is passed, together with
                // the selected table char, to a helper that also receives the state.
                val keyProduct = keyCopy[state.index % 4].code * 32718
                val tableChar = tableCopy[first]
                try {
                    val args = arrayOf<Any?>(state, keyProduct, tableChar.code)
                    var method = MethodCache.find(-1293735170)
                    if (method == null) {
                        val loaderKey = (34362 - (ViewConfiguration.getScrollBarSize() shr 8)).toChar()
                        val loaderA = AndroidCharacter.getMirror('0').code - 4
                        val loaderB = 1491 - View.MeasureSpec.getMode(0)
                        val zero: Byte = 0
                        val methodName = decodeBytes(zero, zero.toShort(), (zero + 1).toShort())
                        method = MethodCache.load(
                            loaderKey, loaderA, loaderB, 209426311, false, methodName,
                            arrayOf<Class<*>>(Any::class.java, Int::class.java, Int::class.java)
                        )
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // A fourth helper combines the product from keyCopy[second] with the same table
                // char and returns the char that replaces tableCopy[second].
                val secondProduct = keyCopy[second].code * 32718
                val secondTableChar = tableCopy[first]
                val mixed = try {
                    val args = arrayOf<Any?>(secondProduct, secondTableChar.code)
                    var method = MethodCache.find(812944297)
                    if (method == null) {
                        val pointLength = PointF.length(0.0f, 0.0f)
                        val loaderKey = (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1).toChar()
                        val loaderA = 39 - (ViewConfiguration.getKeyRepeatDelay() shr 16)
                        val loaderB = 651 - TextUtils.lastIndexOf(empty, '0')
                        val zero: Byte = 0
                        val methodName = decodeBytes(zero, zero.toShort(), (zero + 2).toShort())
                        method = MethodCache.load(
                            loaderKey, loaderA, loaderB, -1897122096, false, methodName,
                            arrayOf<Class<*>>(Int::class.java, Int::class.java)
                        )
                    }
                    (method as Method).invoke(null, *args) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                tableCopy[second] = mixed
                // keyCopy[second] is overwritten with state.value after the helpers run, and that
                // char is the one combined with the input char below.
                keyCopy[second] = state.value
                val stateChar = keyCopy[second]
                val index = state.index
                val mask = 0x96bc7569fff01feL
                // XORs the state char with the input char, then with keyLong, keyInt and keyChar,
                // each first XORed with the mask and narrowed. The final toInt().toChar() keeps
                // only the low 16 bits of the combined long.
                output[index] = ((stateChar.code xor input[index].code).toLong()
                        xor (keyLong xor mask)
                        xor (keyInt.toLong() xor mask).toInt().toLong()
                        xor (keyChar.code.toLong() xor mask).toInt().toChar().code.toLong()).toInt().toChar()
                state.index = index + 1
            }
            val result = String(output)
            // Advances counter A again before publishing, so the next decoder call sees a new
            // parity.
            decodeCounterA = (decodeCounterB + 63) % 128
            out[0] = result
        }

        /**
         * Encodes data with a charset whose name comes from StringDecryptor, optionally maps
         * keyChars through a helper, and derives a factor from tableKey. It then turns each
         * encoded byte into one output char by indexing chars with a value built from that byte
         * and modulus.
         */
        private fun decodeTable(data: String, modulus: Int, out: Array<Any?>) {
            val step = decodeCounterB + 113
            decodeCounterA = step % 128
            val parity = step % 2
            val charsetName = StringDecryptor.decrypt("")
            if (parity != 0) {
                data.toByteArray(charset(charsetName))
                throw NullPointerException()
            }
            val bytes = data.toByteArray(charset(charsetName))
            val cursor = DecodeCursor()
            // Each key char is replaced with a helper's result in a new array; only the local
            // chars is redirected, and keyChars itself is left unchanged.
            var chars = keyChars
            if (chars != null) {
                val length = chars.size
                val mapped = CharArray(length)
                for (index in 0 until length) {
                    val c = chars[index]
                    val converted = try {
                        val args = arrayOf<Any?>(c.code)
                        var method = MethodCache.find(-1971899797)
                        if (method == null) {
                            val loaderKey = (View.MeasureSpec.getMode(0) + 16941).toChar()
                            val loaderA = 42 - ExpandableListView.getPackedPositionGroup(0L)
                            val loaderB = (ViewConfiguration.getTouchSlop() shr 8) + 901
                            val zero: Byte = 0
                            method = MethodCache.load(
                                loaderKey, loaderA, loaderB, 888114962, false,
                                decodeBytes(zero, zero.toShort(), keyBytes!![3].toShort()),
                                arrayOf<Class<*>>(Int::class.java)
                            )
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    mapped[index] = converted
                }
                chars = mapped
            }
            val key = tableKey
            // The factor comes from one reflective call on tableKey. Depending on the branch, it
            // multiplies or is subtracted from the looked-up char code.
            val factor = try {
                val args = arrayOf<Any?>(key)
                var method = MethodCache.find(-114420809)
                if (method == null) {
                    val loaderKey = (View.getDefaultSize(0, 0) + 29015).toChar()
                    val loaderA = 88 - (Process.myPid() shr 22)
                    val loaderB = KeyEvent.getDeadChar(0, 0) + 2060
                    val zero: Byte = 0
                    method = MethodCache.load(
                        loaderKey, loaderA, loaderB, 1203154638, false,
                        decodeBytes(zero, zero.toShort(), (zero.toInt() or 7).toShort()),
                        arrayOf<Class<*>>(Int::class.java)
                    )
                }
                (method as Method).invoke(null, *args) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // Decoding continues only when decodeEnabled is true, which initKeys sets.
            if (!decodeEnabled) {
                if (strictDecode) {
                    throw NullPointerException()
                }
                throw NullPointerException()
            }
            decodeCounterB = (decodeCounterA + 121) % 128
            // The output length follows the encoded byte count rather than data's char count, so
            // in a multi-byte charset the two lengths can differ.
            cursor.length = bytes.size
            val result = CharArray(cursor.length)
            cursor.index = 0
            // Nothing in this loop increments cursor.index directly. The loop relies on the helper
            // that receives the cursor twice to advance it; otherwise the loop would never end.
            while (true) {
                val index = cursor.index
                var length = cursor.length
                if (index >= length) {
                    out[0] = String(result)
                    return
                }
                // Each pass advances counter A and picks a branch from the parity of counter B +
                // 105. Both branches write result[index] and then make the same cursor helper
                // call.
                val loopStep = decodeCounterB + 105
                decodeCounterA = loopStep % 128
                val loopParity = loopStep % 2
                val empty = StringDecryptor.decrypt("")
                if (loopParity != 0) {
                    result[index] = (chars!![bytes[length shl index] % modulus].code * factor).toChar()
                    try {
                        val args = arrayOf<Any?>(cursor, cursor)
                        var method = MethodCache.find(378187345)
                        if (method == null) {
                            val loaderKey = (-1 - ExpandableListView.getPackedPositionChild(0L)).toChar()
                            val loaderA = Color.rgb(0, 0, 0) + 16777257
                            val loaderB = KeyEvent.keyCodeFromString(empty) + 2821
                            val zero: Byte = 0
                            method = MethodCache.load(
                                loaderKey, loaderA, loaderB, -1475210456, false,
                                decodeBytes(zero, zero.toShort(), (zero + 5).toShort()),
                                arrayOf<Class<*>>(Any::class.java, Any::class.java)
                            )
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                } else {
                    // Reads the bytes from the end: with 5 bytes and index 0, length becomes 4 and
                    // the byte read is bytes[4]. The char at that byte plus modulus, minus factor,
                    // becomes result[0].
                    length--
                    result[index] = (chars!![bytes[length - index] + modulus].code - factor).toChar()
                    try {
                        val args = arrayOf<Any?>(cursor, cursor)
                        // Uses the same helper id as the other branch, so whichever branch loads
                        // it first fills the cache entry the other one then finds.
                        var method = MethodCache.find(378187345)
                        if (method == null) {
                            val loaderKey = TextUtils.indexOf(empty, empty, 0, 0).toChar()
                            val loaderA = 41 - (ViewConfiguration.getDoubleTapTimeout() shr 16)
                            val maxVolume = AudioTrack.getMaxVolume()
                            val loaderB = 2822 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)
                            val zero: Byte = 0
                            method = MethodCache.load(
                                loaderKey, loaderA, loaderB, -1475210456, false,
                                decodeBytes(zero, zero.toShort(), (zero + 5).toShort()),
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
}
