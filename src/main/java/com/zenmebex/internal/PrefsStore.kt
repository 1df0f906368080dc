/*
 * A SharedPreferences-backed settings store that reads and writes booleans, strings, a set of
 * integers and an ABFlags object serialized as JSON. The key names and the preferences file name
 * are not stored as literals; each one is rebuilt at call time by decryptIndexed or decryptPaired
 * from key material that the companion's init block loads. Boolean reads, key removal and
 * multi-value writes go through the static dispatch method, which picks its branch from a number
 * computed from two integer arguments. open(context) must run before any other call does real
 * work, because every read and write checks the nullable prefs field first. All instances share
 * the companion counters, key tables and decoded strings.
 */
package com.zenmebex.internal

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.zenmebex.liveness.sdk.customization.ABFlags
import app.security.StringDecryptor
import java.lang.reflect.Method
import java.util.UUID
import kotlin.math.sign

/**
 * One instance wraps one preferences file, and all its members share the companion's decoders and
 * counters, so a second instance differs only in which file open() attached.
 */
class PrefsStore {
    /**
     * Stays null until open() assigns it. While null, getters fall back to their defaults or null
     * and every write path skips the edit, so nothing fails before open().
     */
    var prefs: SharedPreferences? = null
        private set

    /**
     * Reads one stored boolean through dispatch. The key name is decoded first and interned, then
     * packed with the store, a default of false and a mask into the five-slot argument array that
     * dispatch's read branch unpacks by position.
     */
    val isEnabled: Boolean
        get() {
            statusNext = (statusIndex + 109) % 128
            val minVolume = AudioTrack.getMinVolume()
            val i = 286427336 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1)
            val empty = StringDecryptor.getDecryptedString("")
            val s1 = TextUtils.indexOf(empty, empty).toShort()
            val b = (View.MeasureSpec.getMode(0) + 33).toByte()
            val i1 = -63 - AndroidCharacter.getMirror('0').code
            val i2 = -1169185342 - TextUtils.getTrimmedLength(empty)
            val args = arrayOfNulls<Any>(5)
            args[0] = this
            val out = arrayOfNulls<Any>(1)
            // Fills out[0] with the decoded key name. The caller casts it to String, so the
            // decoder must always store a String there.
            decryptIndexed(i, s1, b, i1, i2, out)
            args[1] = (out[0] as String).intern()
            args[2] = false
            // The mask has the bit with value 2 set, so dispatch keeps its own default of false
            // and never reads args[2].
            args[3] = 2
            args[4] = null
            // These two selector arguments route dispatch to its read branch. The result comes
            // back as Any? and is cast to Boolean, which works because that branch returns the
            // value from the private isEnabled.
            val enabled = dispatch(args, -105476697, 105476697, 2) as Boolean
            val i3 = statusIndex + 71
            statusNext = i3 % 128
            if (i3 % 2 == 0) {
                throw NullPointerException()
            }
            return enabled
        }

    // Returns the stored id or a fresh random one (the fresh one is not stored here).
    val deviceId: String
        get() {
            statusNext = (statusIndex + 55) % 128
            val i = (Process.myTid() shr 22) + 43
            val out = arrayOfNulls<Any>(1)
            decryptPaired("", i, out)
            // getStringOrNull returns null here only when the key is absent or prefs is still
            // null. Either case sends control into the UUID branch.
            var id: String? = getStringOrNull((out[0] as String).intern())
            if (id == null) {
                val i1 = statusIndex + 15
                statusNext = i1 % 128
                if (i1 % 2 == 0) {
                    UUID.randomUUID().toString()
                    throw NullPointerException()
                }
                id = UUID.randomUUID().toString()
            }
            return id
        }

    /**
     * Returns the stored string for a decoded key. The result is null when open() has not run or
     * nothing is stored under that key, because no default is passed.
     */
    val sessionKey: String?
        get() {
            statusNext = (statusIndex + 87) % 128
            val empty = StringDecryptor.getDecryptedString("")
            val i = 286427402 - TextUtils.lastIndexOf(empty, '0')
            val scrollFriction = ViewConfiguration.getScrollFriction()
            val s1 = (1 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1)).toShort()
            val b = (89 - TextUtils.getTrimmedLength(empty)).toByte()
            val i1 = ExpandableListView.getPackedPositionGroup(0L) - 111
            val i2 = -1169185342 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)
            val out = arrayOfNulls<Any>(1)
            decryptIndexed(i, s1, b, i1, i2, out)
            val stringOrNull: String? = getStringOrNull((out[0] as String).intern())
            val i3 = statusIndex + 55
            statusNext = i3 % 128
            if (i3 % 2 == 0) {
                throw NullPointerException()
            }
            return stringOrNull
        }

    /**
     * Loads the stored JSON for the flags key and parses it into ABFlags. It returns null when no
     * JSON is stored or prefs is null. Both branches do the same read and differ only in how the
     * decode length is computed.
     */
    val flags: ABFlags?
        get() {
            val i = statusIndex + 59
            statusNext = i % 128
            var result: ABFlags? = null
            val json: String?
            if (i % 2 == 0) {
                val length = 65 % Color.green(1)
                val out = arrayOfNulls<Any>(1)
                decryptPaired("", length, out)
                json = getStringOrNull((out[0] as String).intern())
                if (json != null) {
                    // Parsing is delegated to the helper's fromJson with the ABFlags class as the
                    // target type. Any parse failure inside that call propagates to the caller.
                    result = setTextAlpha.AnalysisRequest().fromJson(json, ABFlags::class.java)
                }
            } else {
                val length = Color.green(0) + 51
                val out = arrayOfNulls<Any>(1)
                decryptPaired("", length, out)
                json = getStringOrNull((out[0] as String).intern())
                if (json != null) {
                    result = setTextAlpha.AnalysisRequest().fromJson(json, ABFlags::class.java)
                }
            }
            val i2 = statusIndex + 1
            statusNext = i2 % 128
            if (i2 % 2 == 0) {
                46 / 0
            }
            return result
        }

    /**
     * Rebuilds the integer set that putIntSet writes. It reads one joined string, splits it on a
     * decoded separator and keeps each part that parses as an Int.
     */
    val intSet: Set<Int>
        get() {
            statusNext = (statusIndex + 105) % 128
            val empty = StringDecryptor.getDecryptedString("")
            val i = 286427453 - TextUtils.getCapsMode(empty, 0, 0)
            val s1 = ((Process.getThreadPriority(0) + 20) shr 6).toShort()
            val maxVolume = AudioTrack.getMaxVolume()
            val b = (14 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)).toByte()
            val i1 = KeyEvent.keyCodeFromString(empty) - 111
            val nanos = SystemClock.elapsedRealtimeNanos()
            val i2 = nanos.sign - 1169185343
            val out = arrayOfNulls<Any>(1)
            decryptIndexed(i, s1, b, i1, i2, out)
            // The second argument is passed as the default, so joined is null only if the key is
            // absent and that default is itself null.
            val joined: String? = getStringOrNull((out[0] as String).intern(), empty)
            val set: Set<Int>
            if (joined != null) {
                val i3 = 286427494 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)
                val s3 = (-1 - TextUtils.indexOf(empty, '0', 0)).toShort()
                val b1 = ((ViewConfiguration.getEdgeSlop() shr 16) - 95).toByte()
                val millis = SystemClock.currentThreadTimeMillis()
                val i4 = (if (millis < -1L) -1 else if (millis == -1L) 0 else 1) - 112
                val i5 = -1169185397 - TextUtils.getCapsMode(empty, 0, 0)
                val separatorOut = arrayOfNulls<Any>(1)
                // The separator is decoded with arguments that match putIntSet's separator call in
                // their base constants. The split only round-trips if both sides produce the same
                // separator.
                decryptIndexed(i3, s3, b1, i4, i5, separatorOut)
                // Kotlin's split with a separator always returns at least one element. A stored
                // empty string gives [""], which parses to nothing, so the result is an empty set.
                val parts: List<String> = joined.split((separatorOut[0] as String).intern())
                val result = ArrayList<Int>()
                val iterator = parts.iterator()
                statusNext = (statusIndex + 97) % 128
                while (iterator.hasNext()) {
                    // toIntOrNull silently drops any part that is not a plain decimal Int,
                    // including parts with spaces or values beyond the Int range. For example,
                    // parts "3", "x" and "7" give 3 and 7.
                    val number = iterator.next().toIntOrNull()
                    if (number != null) {
                        val i6 = statusIndex + 111
                        statusNext = i6 % 128
                        if (i6 % 2 == 0) {
                            result.add(number)
                            throw NullPointerException()
                        }
                        result.add(number)
                    }
                }
                // toSet collapses duplicates while keeping first-seen order, so "5", "5", "2"
                // yields {5, 2}.
                set = result.toSet()
            } else {
                // An absent key, or a null prefs, gives an empty set rather than null.
                set = emptySet()
            }
            statusIndex = (statusNext + 61) % 128
            return set
        }

    /**
     * Reads another stored boolean through dispatch's read branch. The two branches differ in the
     * decode length and the mask value.
     */
    val isExtraEnabled: Boolean
        get() {
            val i = statusIndex + 11
            statusNext = i % 128
            val result: Any?
            if (i % 2 == 0) {
                val length = 53 / Gravity.getAbsoluteGravity(0, 1)
                val args = arrayOfNulls<Any>(5)
                args[0] = this
                val out = arrayOfNulls<Any>(1)
                decryptPaired("", length, out)
                args[1] = (out[0] as String).intern()
                args[2] = false
                // The mask 5 is binary 101, so its bit with value 2 is clear and dispatch uses
                // args[2] as the default. Here that is also false.
                args[3] = 5
                args[4] = null
                result = dispatch(args, -105476697, 105476697, 5)
            } else {
                val length = 45 - Gravity.getAbsoluteGravity(0, 0)
                val args = arrayOfNulls<Any>(5)
                args[0] = this
                val out = arrayOfNulls<Any>(1)
                decryptPaired("", length, out)
                args[1] = (out[0] as String).intern()
                args[2] = false
                args[3] = 2
                args[4] = null
                result = dispatch(args, -105476697, 105476697, 2)
            }
            return result as Boolean
        }

    /**
     * Returns the stored boolean for key, or defValue when prefs is null or the key is absent.
     * SharedPreferences.getBoolean throws ClassCastException if the key holds a non-boolean value.
     */
    private fun isEnabled(key: String, defValue: Boolean): Boolean {
        var fallback = defValue
        val i = statusIndex + 57
        statusNext = i % 128
        val localPrefs: SharedPreferences?
        if (i % 2 == 0) {
            localPrefs = prefs
            63 / 0
            if (localPrefs != null) {
                fallback = localPrefs.getBoolean(key, fallback)
            }
        } else {
            localPrefs = prefs
            if (localPrefs != null) {
                fallback = localPrefs.getBoolean(key, fallback)
            }
        }
        // statusIndex and statusNext are stepped modulo 128 on most calls. They live in the
        // companion, so every instance and thread updates the same pair.
        statusIndex = (statusNext + 117) % 128
        return fallback
    }

    /**
     * Returns the stored string, or defValue when prefs is null or the key is absent. A non-string
     * value under key makes getString throw ClassCastException.
     */
    fun getStringOrNull(key: String, defValue: String? = null): String? {
        var fallback = defValue
        val i = statusIndex + 107
        statusNext = i % 128
        if (i % 2 == 0) {
            throw NullPointerException()
        }
        val localPrefs: SharedPreferences? = prefs
        if (localPrefs != null) {
            val i2 = statusNext + 75
            statusIndex = i2 % 128
            // getString already returns fallback when the key is missing, so the following null
            // check changes the result only when both are null.
            val string = localPrefs.getString(key, fallback)
            if (i2 % 2 != 0) {
                96 / 0
                if (string != null) {
                    fallback = string
                }
            } else if (string != null) {
                fallback = string
            }
        }
        statusNext = (statusIndex + 29) % 128
        return fallback
    }

    /**
     * Writes one boolean directly, without going through dispatch. Editor.apply updates the
     * in-memory map at once and writes to disk asynchronously, so a read right after this sees the
     * new value.
     */
    fun putBoolean(key: String, value: Boolean) {
        statusIndex = (statusNext + 29) % 128
        val localPrefs: SharedPreferences? = prefs
        if (localPrefs != null) {
            statusIndex = (statusNext + 45) % 128
            val edit: SharedPreferences.Editor = localPrefs.edit()
            edit.putBoolean(key, value)
            edit.apply()
        }
    }

    /**
     * Serializes flags to JSON with the same helper that the flags getter uses to parse. It then
     * stores the result under the decoded flags key through dispatch's multi-pair write branch.
     */
    fun putFlags(flags: ABFlags?) {
        val i = statusIndex + 39
        statusNext = i % 128
        val empty = StringDecryptor.getDecryptedString("")
        if (i % 2 == 0) {
            val length = 41 shr TextUtils.indexOf(empty, empty)
            val args = arrayOfNulls<Any>(2)
            args[0] = this
            val pairs = arrayOfNulls<Pair<String, Any?>>(1)
            val out = arrayOfNulls<Any>(1)
            decryptPaired("", length, out)
            val key = (out[0] as String).intern()
            // The pair is handed to applyPairs, which stores it only if the value is a String,
            // Long or Boolean and removes the key if it is null. Whether this JSON value is stored
            // therefore depends on the type that toJson returns.
            val json = setTextAlpha.AnalysisRequest().toJson(flags)
            pairs[0] = Pair(key, json)
            args[1] = pairs
            // These two selector arguments route dispatch to applyPairs. The array must hold the
            // store at index 0 and the pair array at index 1.
            dispatch(args, 236048551, -236048550, System.identityHashCode(this))
        } else {
            val length = 51 - TextUtils.indexOf(empty, empty)
            val args = arrayOfNulls<Any>(2)
            args[0] = this
            val pairs = arrayOfNulls<Pair<String, Any?>>(1)
            val out = arrayOfNulls<Any>(1)
            decryptPaired("", length, out)
            val key = (out[0] as String).intern()
            val json = setTextAlpha.AnalysisRequest().toJson(flags)
            pairs[0] = Pair(key, json)
            args[1] = pairs
            dispatch(args, 236048551, -236048550, System.identityHashCode(this))
        }
    }

    /**
     * Removes key through dispatch's removal branch. It does nothing when prefs is null.
     */
    fun removeKey(key: String) {
        dispatch(arrayOf<Any?>(this, key), 1400284754, -1400284752, System.identityHashCode(this))
    }

    /**
     * Stores the set as one string, joining its members with the same decoded separator that
     * intSet splits on. The key is decoded the same way as in the intSet getter.
     */
    fun putIntSet(set: Set<Int>) {
        statusNext = (statusIndex + 105) % 128
        val empty = StringDecryptor.getDecryptedString("")
        val pointLength = PointF.length(0.0f, 0.0f)
        val i = 286427453 - (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1)
        val s1 = View.getDefaultSize(0, 0).toShort()
        val b = (13 - (ViewConfiguration.getDoubleTapTimeout() shr 16)).toByte()
        val i1 = (ViewConfiguration.getPressedStateDuration() shr 16) - 111
        val i2 = -1169185342 - (ViewConfiguration.getTapTimeout() shr 16)
        val args = arrayOfNulls<Any>(2)
        args[0] = this
        val pairs = arrayOfNulls<Pair<String, Any?>>(1)
        val out = arrayOfNulls<Any>(1)
        decryptIndexed(i, s1, b, i1, i2, out)
        val key = (out[0] as String).intern()
        val i3 = 286427494 - (ViewConfiguration.getTouchSlop() shr 8)
        val s3 = Color.green(0).toShort()
        val b1 = (TextUtils.getTrimmedLength(empty) - 95).toByte()
        val i4 = -111 - ExpandableListView.getPackedPositionGroup(0L)
        val i5 = -1169185397 - TextUtils.indexOf(empty, empty, 0, 0)
        val separatorOut = arrayOfNulls<Any>(1)
        decryptIndexed(i3, s3, b1, i4, i5, separatorOut)
        // joinToString uses each Int's decimal form. With separator s, {3, 7} becomes "3s7", and
        // an empty set becomes "", which intSet reads back as an empty set.
        val joined: String = set.joinToString((separatorOut[0] as String).intern())
        pairs[0] = Pair(key, joined)
        args[1] = pairs
        // The joined string is written through applyPairs, where String values take the putString
        // path.
        dispatch(args, 236048551, -236048550, System.identityHashCode(this))
        val i6 = statusNext + 49
        statusIndex = i6 % 128
        if (i6 % 2 != 0) {
            throw NullPointerException()
        }
    }

    /**
     * Writes all pairs in one editor and one apply. Each value is handled by type: String, Long
     * and Boolean are stored, null removes the key, and any other type, such as Int, is skipped
     * without error.
     */
    fun putPairs(vararg pairs: Pair<String, Any?>) {
        dispatch(arrayOf<Any?>(this, pairs), 236048551, -236048550, System.identityHashCode(this))
    }

    /**
     * Attaches the store to a preferences file whose name is decoded here. Calling it again
     * replaces prefs, so later reads and writes use the new file.
     */
    fun open(context: Context) {
        statusIndex = (statusNext + 7) % 128
        val empty = StringDecryptor.getDecryptedString("")
        val i = (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 286427496
        val s1 = KeyEvent.getDeadChar(0, 0).toShort()
        val b = (6 - (ViewConfiguration.getFadingEdgeLength() shr 16)).toByte()
        val i1 = -112 - ImageFormat.getBitsPerPixel(0)
        val i2 = -1169185342 - KeyEvent.keyCodeFromString(empty)
        val out = arrayOfNulls<Any>(1)
        decryptIndexed(i, s1, b, i1, i2, out)
        // Mode 0 is Context.MODE_PRIVATE, so the file is visible only to the calling app.
        prefs = context.getSharedPreferences((out[0] as String).intern(), 0)
        statusIndex = (statusNext + 115) % 128
    }

    companion object {
        /**
         * Both masks are always combined as (x.toLong() xor mask).toInt(), so only their low 32
         * bits affect any result. After a further toByte or toShort, only the low 8 or 16 bits
         * matter.
         */
        private const val KEY_MASK_PAIRED: Long = -0x55FA8A6C57DE1E67L
        private const val KEY_MASK_INDEXED: Long = -0x7194BC6A7F4F7B60L

        /**
         * Read by decodeName. It is set in initNameTable, which init runs before any decoding.
         */
        private var nameTable: ByteArray? = null
        private var nameSeed: Int = 0
        private var keyCharA: Char = '\u0000'
        private var keyCharB: Char = '\u0000'
        private var keyCharC: Char = '\u0000'
        private var keyCharD: Char = '\u0000'
        /**
         * Holds the byte tables that decryptIndexed walks. keyShorts is never assigned in the
         * shown code, so decryptIndexed's short-table paths depend on keyBytes being non-null.
         */
        private var keyBytes: ByteArray? = null
        private var keyShorts: ShortArray? = null
        private var keyIntA: Int = 0
        private var keyIntB: Int = 0
        private var keyIntC: Int = 0
        private var tempIndexA: Int = 0
        private var tempIndexB: Int = 0
        /**
         * Two counters kept in 0..127 by the % 128 steps. For example, statusIndex = 30 and a step
         * of +109 gives statusNext = 139 % 128 = 11.
         */
        private var statusIndex: Int = 0
        private var statusNext: Int = 0

        /**
         * Each lateinit string is assigned once in init from one decode call.
         */
        private lateinit var strUseInstant: String
        private lateinit var strRun: String
        private lateinit var strFolderId: String
        private lateinit var strFolderMeta: String
        private lateinit var strSetAnalyses: String
        private lateinit var strMediaSet: String
        private lateinit var strE1: String

        /**
         * The order matters: initNameTable and initKeys must run before the first decode, because
         * decodeName reads nameTable and both decoders read the key fields and tables. Any
         * exception thrown here fails companion initialization, and every later use of PrefsStore
         * then fails too.
         */
        init {
            initNameTable()
            tempIndexA = 0
            tempIndexB = 1
            statusIndex = 0
            statusNext = 1
            initKeys()
            val i = 286427403 - View.MeasureSpec.getMode(0)
            val s = ExpandableListView.getPackedPositionGroup(0L).toShort()
            val empty = StringDecryptor.getDecryptedString("")
            val b = (KeyEvent.keyCodeFromString(empty) + 89).toByte()
            val i1 = KeyEvent.getModifierMetaStateMask().toByte() - 110
            val i2 = -1169185342 - TextUtils.indexOf(empty, empty, 0)
            val out = arrayOfNulls<Any>(1)
            decryptIndexed(i, s, b, i1, i2, out)
            strUseInstant = (out[0] as String).intern()

            val i3 = Color.blue(0) + 286427453
            val nanos = SystemClock.elapsedRealtimeNanos()
            val s2 = (1 - nanos.sign).toShort()
            val b1 = (13 - (ViewConfiguration.getScrollBarSize() shr 8)).toByte()
            val i4 = -111 - TextUtils.indexOf(empty, empty, 0, 0)
            val i5 = Color.rgb(0, 0, 0) - 1152408126
            val out1 = arrayOfNulls<Any>(1)
            decryptIndexed(i3, s2, b1, i4, i5, out1)
            strRun = (out1[0] as String).intern()

            val i6 = 43 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)
            val out2 = arrayOfNulls<Any>(1)
            decryptPaired("", i6, out2)
            strFolderId = (out2[0] as String).intern()

            val i7 = 286427524 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)
            val s3 = (TextUtils.lastIndexOf(empty, '0') + 1).toShort()
            val b2 = (ExpandableListView.getPackedPositionType(0L) - 127).toByte()
            val i8 = (ViewConfiguration.getWindowTouchSlop() shr 8) - 111
            val i9 = -1169185342 - View.resolveSizeAndState(0, 0, 0)
            val out3 = arrayOfNulls<Any>(1)
            decryptIndexed(i7, s3, b2, i8, i9, out3)
            strFolderMeta = (out3[0] as String).intern()

            val i10 = MotionEvent.axisFromString(empty) + 286427337
            val s4 = View.resolveSize(0, 0).toShort()
            val b3 = (32 - KeyEvent.getModifierMetaStateMask().toByte()).toByte()
            val i11 = -112 - MotionEvent.axisFromString(empty)
            val i12 = -1169185342 - (ViewConfiguration.getWindowTouchSlop() shr 8)
            val out4 = arrayOfNulls<Any>(1)
            decryptIndexed(i10, s4, b3, i11, i12, out4)
            strSetAnalyses = (out4[0] as String).intern()

            val i13 = Color.green(0) + 45
            val out5 = arrayOfNulls<Any>(1)
            decryptPaired("", i13, out5)
            strMediaSet = (out5[0] as String).intern()

            val i14 = (ViewConfiguration.getFadingEdgeLength() shr 16) + 51
            val out6 = arrayOfNulls<Any>(1)
            decryptPaired("", i14, out6)
            strE1 = (out6[0] as String).intern()

            val i15 = statusNext + 35
            statusIndex = i15 % 128
            if (i15 % 2 != 0) {
                throw NullPointerException()
            }
        }

        /**
         * Loads the key characters and integers that both decoders combine with KEY_MASK_PAIRED or
         * KEY_MASK_INDEXED, plus the byte table that decryptIndexed reads.
         */
        @JvmStatic
        fun initKeys() {
            keyCharC = '\u59b0'
            keyCharD = '\u13f7'
            keyCharA = '\u4b6a'
            keyCharB = '\u81c3'
            keyIntA = 1851650968
            keyIntB = -2135915314
            keyIntC = -989798911
            keyBytes = byteArrayOf()
        }

        @JvmStatic
        fun initNameTable() {
            nameTable = byteArrayOf()
            nameSeed = 65
        }

        // Builds a reflective member name from the name table.
        private fun decodeName(i: Int, s: Short, i1: Int): String {
            // The output has s * 3 + 1 bytes. The first byte is 122 - i1, and each later byte adds
            // the next table entry, starting at index 4 - 2 * i. Every call here passes s = 0, so
            // the loop returns after one byte and never reads the table. For example, i1 = 0x37
            // (55) gives the single byte 67.
            var value = 122 - i1
            val last = s * 3
            val table = nameTable
            var index = 3 - i * 2
            val bytes = ByteArray(last + 1)
            var pos = 0
            // When the table is null, the running value is shifted by last. Only the s = 0 case,
            // where last is 0, finishes without dereferencing the table.
            if (table == null) {
                value += last
            }
            while (true) {
                bytes[pos] = value.toByte()
                val next = pos + 1
                if (pos == last) {
                    // ISO-8859-1 maps each byte value 0..255 to the character with the same code,
                    // so each output character equals its byte.
                    return String(bytes, Charsets.ISO_8859_1)
                }
                index++
                value += table!![index]
                pos = next
            }
        }

        /**
         * Unpacks the store and the pair array from dispatch's argument array, then applies every
         * pair in order to one editor. When the same key appears twice, the later pair wins. With
         * a null prefs, no edit is made.
         */
        private fun applyPairs(args: Array<Any?>): Any? {
            var idx = 0
            val store = args[0] as PrefsStore
            @Suppress("UNCHECKED_CAST")
            val pairs = args[1] as Array<out Pair<*, *>>
            statusNext = (statusIndex + 19) % 128
            val localPrefs: SharedPreferences? = store.prefs
            if (localPrefs != null) {
                val editor: SharedPreferences.Editor = localPrefs.edit()
                val len = pairs.size
                while (idx < len) {
                    val pair = pairs[idx]
                    // Every key must be a String. A pair with any other key type throws
                    // ClassCastException before apply runs, so none of the batch is written.
                    val key = pair.first as String
                    val value = pair.second
                    if (value != null) {
                        if (value is String) {
                            editor.putString(key, value)
                        } else if (value is Long) {
                            val i1 = statusNext + 39
                            statusIndex = i1 % 128
                            if (i1 % 2 != 0) {
                                editor.putLong(key, value)
                                throw NullPointerException()
                            }
                            editor.putLong(key, value)
                        } else if (value is Boolean) {
                            editor.putBoolean(key, value)
                        }
                    } else {
                        // A null value means deletion. This is how putPairs clears keys.
                        editor.remove(key)
                    }
                    idx++
                }
                // A single apply commits the whole batch together, asynchronously on disk.
                editor.apply()
            }
            return null
        }

        // Selector 0 reads a boolean, 1 writes pairs, 2 removes a key; the selector is first + second.
        @JvmStatic
        fun dispatch(args: Array<Any?>, first: Int, second: Int, third: Int): Any? {
            val notSecond = second.inv()
            val notFirstOrThird = (first or third).inv()
            val notFirst = first.inv()
            val firstAndNotSecond = (notFirst or second).inv()
            val selector = ((notFirst or third).inv() or firstAndNotSecond or (second or third).inv()) * 407 +
                (((notSecond or third.inv()).inv() or firstAndNotSecond or notFirstOrThird) * 407 +
                    (((notSecond or first).inv() or notFirstOrThird) * -814 + (second * 408 + first * -813)))
            val result: Any?
            if (selector != 1) {
                var defValue = false
                if (selector != 2) {
                    val store = args[0] as PrefsStore
                    val key = args[1] as String
                    val booleanValue = args[2] as Boolean
                    val mask = (args[3] as Number).toInt()
                    // A set bit with value 2 forces the default to false, whatever args[2] holds.
                    if ((mask and 2) != 0) {
                        statusIndex = (statusNext + 7) % 128
                    } else {
                        defValue = booleanValue
                    }
                    val value = store.isEnabled(key, defValue)
                    statusIndex = (statusNext + 101) % 128
                    result = value
                } else {
                    val store = args[0] as PrefsStore
                    val key = args[1] as String
                    statusIndex = (statusNext + 7) % 128
                    // Removal reads prefs from the passed store, not from any fixed instance, so
                    // each instance edits its own file.
                    val localPrefs: SharedPreferences? = store.prefs
                    val next: Int
                    if (localPrefs != null) {
                        statusNext = (statusIndex + 81) % 128
                        val editor: SharedPreferences.Editor = localPrefs.edit()
                        editor.remove(key)
                        editor.apply()
                        next = statusNext + 25
                    } else {
                        next = statusNext + 107
                    }
                    statusIndex = next % 128
                    result = null
                }
            } else {
                // applyPairs always returns null, so write calls get null back.
                result = applyPairs(args)
            }
            return result
        }

        // Decodes character pairs in 16 rounds through reflectively resolved helpers.
        private fun decryptPaired(encoded: String?, length: Int, out: Array<Any?>) {
            var counter = (tempIndexB + 3) % 128
            tempIndexA = counter
            val chars: CharArray
            if (encoded != null) {
                counter += 5
                tempIndexB = counter % 128
                chars = encoded.toCharArray()
                tempIndexA = (tempIndexB + 13) % 128
            } else {
                // Only a non-null input is accepted. A null input throws NullPointerException
                // before any output is written.
                throw NullPointerException()
            }
            val cursor = PairCursor()
            val result = CharArray(chars.size)
            cursor.index = 0
            val pair = CharArray(2)
            while (cursor.index < chars.size) {
                tempIndexA = (tempIndexB + 21) % 128
                val pos = cursor.index
                pair[0] = chars[pos]
                pair[1] = chars[pos + 1]
                // The sum starts at 58224 and drops by 40503 per round. After 16 rounds it reaches
                // 58224 - 648048 = -589824, which still fits in an Int.
                var sum = 58224
                var round = 0
                var empty = StringDecryptor.getDecryptedString("")
                while (round < 16) {
                    val high = pair[1]
                    val low = pair[0]
                    val mixedHigh = (low.code + sum) xor
                        ((low.code shl 4) + (keyCharA.code.toLong() xor KEY_MASK_PAIRED).toInt().toChar().code)
                    val shiftedLow = low.code ushr 5
                    val roundKeyB = keyCharB
                    val newHigh = try {
                        // MethodRegistry.lookup returns a cached Method for the id, or null. Only
                        // on null is the method resolved by name and parameter types, so later
                        // rounds reuse the cached one.
                        var method = MethodRegistry.lookup(-1107524369)
                        if (method == null) {
                            val timeout = ViewConfiguration.getGlobalActionKeyTimeout()
                            val c = (timeout.sign + 52250).toChar()
                            val maxVolume = AudioTrack.getMaxVolume()
                            val i6 = 48 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)
                            val i7 = Color.rgb(0, 0, 0) + 16778827
                            val name = decodeName(0, 0, 0x37)
                            method = MethodRegistry.resolve(
                                c, i6, i7, 56899990, false, name,
                                arrayOf<Class<*>>(Int::class.java, Int::class.java, Int::class.java, Int::class.java)
                            )
                        }
                        (method as Method).invoke(null, high.code, mixedHigh, shiftedLow, roundKeyB.code) as Char
                    } catch (e: Throwable) {
                        // Reflection wraps a thrown exception in InvocationTargetException.
                        // Rethrowing the cause surfaces the helper's own exception to the caller.
                        throw e.cause ?: e
                    }
                    // The high character is replaced before the low one is mixed, so the low
                    // update uses the new high value, not the old one.
                    pair[1] = newHigh
                    val oldLow = pair[0]
                    val mixedLow = (newHigh.code + sum) xor
                        ((newHigh.code shl 4) + (keyCharC.code.toLong() xor KEY_MASK_PAIRED).toInt().toChar().code)
                    val shiftedHigh = newHigh.code ushr 5
                    val roundKeyD = keyCharD
                    val newLow = try {
                        var method = MethodRegistry.lookup(-1107524369)
                        if (method == null) {
                            val c = (Color.argb(0, 0, 0, 0) + 52251).toChar()
                            val packed = ExpandableListView.getPackedPositionForChild(0, 0)
                            val i8 = 46 - packed.sign
                            val i9 = 1611 - TextUtils.getTrimmedLength(empty)
                            val name = decodeName(0, 0, 0x37)
                            method = MethodRegistry.resolve(
                                c, i8, i9, 56899990, false, name,
                                arrayOf<Class<*>>(Int::class.java, Int::class.java, Int::class.java, Int::class.java)
                            )
                        }
                        (method as Method).invoke(null, oldLow.code, mixedLow, shiftedHigh, roundKeyD.code) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    pair[0] = newLow
                    sum -= 40503
                    round++
                    empty = StringDecryptor.getDecryptedString("")
                }
                val next = cursor.index
                result[next] = pair[0]
                result[next + 1] = pair[1]
                // Nothing else in this loop changes cursor.index. The loop ends only if this
                // reflective call, given the cursor twice, advances it, normally by two per pair.
                try {
                    var method = MethodRegistry.lookup(-2071584778)
                    if (method == null) {
                        val c = (ViewConfiguration.getMaximumDrawingCacheSize() shr 24).toChar()
                        val i4 = 43 - (ViewConfiguration.getScrollBarSize() shr 8)
                        val i5 = TextUtils.getOffsetBefore(empty, 0) + 2279
                        method = MethodRegistry.resolve(
                            c, i4, i5, 975086223, false, decodeName(0, 0, 0),
                            arrayOf<Class<*>>(Any::class.java, Any::class.java)
                        )
                    }
                    (method as Method).invoke(null, cursor, cursor)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // The String constructor throws StringIndexOutOfBoundsException if length is negative
            // or larger than the decoded array.
            out[0] = String(result, 0, length)
        }

        // Decodes a string from the key tables, walking backwards from a computed position.
        private fun decryptIndexed(
            start: Int,
            shift: Short,
            xorKey: Byte,
            lengthSeed: Int,
            builderSeed: Int,
            out: Array<Any?>
        ) {
            // Gets the output length from a reflective two-Int helper, or from the key tables when
            // that helper returns -1. It then emits that many characters. The first comes from a
            // reflective builder helper. Each later one is the previous character plus a table
            // entry, shifted by shift and XORed with xorKey, reading the table backward from a
            // start-derived position.
            val state = DecodeState()
            val builder = StringBuilder()
            val lengthKey = keyIntB
            // The same lookup id is used again below for the table index, so both calls share one
            // cached Method.
            var lengthMethod: Any? = try {
                MethodRegistry.lookup(-180918044)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val empty = StringDecryptor.getDecryptedString("")
            var length: Int = try {
                if (lengthMethod == null) {
                    val c = (ViewConfiguration.getMinimumFlingVelocity() shr 16).toChar()
                    val i3 = 40 - TextUtils.lastIndexOf(empty, '0', 0)
                    val i4 = TextUtils.indexOf(empty, empty, 0, 0) + 2473
                    val name = decodeName(0, 0, nameTable!!.size.toByte().toInt())
                    lengthMethod = MethodRegistry.resolve(
                        c, i3, i4, 1269814685, false, name,
                        arrayOf<Class<*>>(Int::class.java, Int::class.java)
                    )
                }
                (lengthMethod as Method).invoke(null, lengthSeed, lengthKey) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // fromTable is 1 only when the helper returns -1. It then both selects the table path
            // for the length and adds one to the start position computed below.
            val fromTable = if (length == -1) 1 else 0
            if (fromTable != 0) {
                var bytes = keyBytes
                if (bytes != null) {
                    val counter = tempIndexA + 61
                    tempIndexB = counter % 128
                    val size = bytes.size
                    val decoded = ByteArray(size)
                    var idx = if (counter % 2 == 0) 1 else 0
                    while (idx < size) {
                        val raw = bytes[idx]
                        decoded[idx] = try {
                            var method = MethodRegistry.lookup(-363763247)
                            if (method == null) {
                                val timeout = ViewConfiguration.getGlobalActionKeyTimeout()
                                val c = (1 - timeout.sign).toChar()
                                val packed = ExpandableListView.getPackedPositionForChild(0, 0)
                                val i6 = packed.sign + 45
                                val i7 = (ViewConfiguration.getScrollBarSize() shr 8) + 2553
                                method = MethodRegistry.resolve(
                                    c, i6, i7, 1422513320, false, decodeName(0, 0, nameTable!![2].toInt()),
                                    arrayOf<Class<*>>(Int::class.java)
                                )
                            }
                            (method as Method).invoke(null, raw.toInt()) as Byte
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        idx++
                    }
                    bytes = decoded
                }
                if (bytes != null) {
                    tempIndexA = (tempIndexB + 117) % 128
                    val table = keyBytes
                    val offsetKey = keyIntA
                    val index = try {
                        var method = MethodRegistry.lookup(-180918044)
                        if (method == null) {
                            val c = View.resolveSizeAndState(0, 0, 0).toChar()
                            val i4 = (ViewConfiguration.getPressedStateDuration() shr 16) + 41
                            val i5 = TextUtils.indexOf(empty, '0') + 2474
                            val name = decodeName(0, 0, nameTable!!.size.toByte().toInt())
                            method = MethodRegistry.resolve(
                                c, i4, i5, 1269814685, false, name,
                                arrayOf<Class<*>>(Int::class.java, Int::class.java)
                            )
                        }
                        (method as Method).invoke(null, start, offsetKey) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    // Each term is narrowed to a byte, so the length ends up in -128..127. A value
                    // of zero or below skips the loop and produces an empty string.
                    length = ((table!![index].toLong() xor KEY_MASK_INDEXED).toInt().toByte() +
                        (keyIntB.toLong() xor KEY_MASK_INDEXED).toInt()).toByte().toInt()
                } else {
                    length = ((keyShorts!![start + (keyIntA.toLong() xor KEY_MASK_INDEXED).toInt()].toLong() xor
                        KEY_MASK_INDEXED).toInt().toShort() +
                        (keyIntB.toLong() xor KEY_MASK_INDEXED).toInt()).toShort().toInt()
                }
            }
            // A length of zero or below leaves the builder empty, so out[0] becomes "".
            if (length > 0) {
                // The position points at the last table entry that this string uses. The loop
                // reads entries downward from there, one per character after the first.
                state.position = start + length - 2 + (keyIntA.toLong() xor KEY_MASK_INDEXED).toInt() + fromTable
                val builderKey = keyIntC
                // The builder helper receives state and builder. Its return value is cast to
                // StringBuilder and the first character is taken from state.current, so the helper
                // must set that field.
                val target = try {
                    var method = MethodRegistry.lookup(-253532712)
                    if (method == null) {
                        val c = (ViewConfiguration.getMinimumFlingVelocity() shr 16).toChar()
                        val maxVolume = AudioTrack.getMaxVolume()
                        val i4 = (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 35
                        val scrollFriction = ViewConfiguration.getScrollFriction()
                        val i5 = (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 3565
                        val name = decodeName(0, 0, 0x36)
                        method = MethodRegistry.resolve(
                            c, i4, i5, 1316739233, false, name,
                            arrayOf<Class<*>>(Any::class.java, Int::class.java, Int::class.java, Any::class.java)
                        )
                    }
                    (method as Method).invoke(null, state, builderSeed, builderKey, builder)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                (target as StringBuilder).append(state.current)
                state.previous = state.current
                var bytes = keyBytes
                if (bytes != null) {
                    val counter = tempIndexB + 95
                    tempIndexA = counter % 128
                    val size = bytes.size
                    val decoded = ByteArray(size)
                    var idx = if (counter % 2 != 0) 1 else 0
                    while (idx < size) {
                        decoded[idx] = (bytes[idx].toLong() xor KEY_MASK_INDEXED).toInt().toByte()
                        idx++
                    }
                    bytes = decoded
                }
                val useBytes = if (bytes != null) 1 else 0
                state.count = 1
                // Count starts at 1 because the first character is already appended. For a length
                // of 4, the loop runs three times and reads three table entries.
                while (state.count < length) {
                    if (useBytes != 0) {
                        // The post-decrement moves position one entry down per character. A start
                        // or length that leads the walk below index 0 throws
                        // ArrayIndexOutOfBoundsException.
                        val b1 = (keyBytes!![state.position--].toLong() xor KEY_MASK_INDEXED).toInt().toByte()
                        // The toByte wraps the sum of the entry and shift into -128..127 before
                        // the XOR. The character is a running sum, so one wrong entry shifts every
                        // character after it.
                        state.current =
                            (state.previous.code + ((b1 + shift).toByte().toInt() xor xorKey.toInt())).toChar()
                    } else {
                        val s2 = (keyShorts!![state.position--].toLong() xor KEY_MASK_INDEXED).toInt().toShort()
                        state.current =
                            (state.previous.code + ((s2 + shift).toShort().toInt() xor xorKey.toInt())).toChar()
                    }
                    builder.append(state.current)
                    state.previous = state.current
                    state.count++
                    tempIndexA = (tempIndexB + 113) % 128
                }
            }
            // out[0] always receives a String, even an empty one, which is why callers can cast it
            // without a null check.
            out[0] = builder.toString()
        }
    }
}
