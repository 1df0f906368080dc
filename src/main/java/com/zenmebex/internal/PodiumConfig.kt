/*
 * Holds a Gson-mapped configuration record of two version strings, an action, constants,
 * callbacks, capture settings and stage settings, and exposes some of them through getters. equals
 * and hashCode both walk the same seven fields. toString joins the field values with separator
 * strings that the companion's decode routine produces at runtime. decode reads encodedChars and
 * turns each character into a long through helper methods looked up in MethodCache by id, then
 * narrows those longs to chars. The getters and the Object overrides also move the shared counters
 * accessStep and accessTick, keeping each in 0..127 with modulo 128.
 */
package com.zenmebex.internal

import hashing.HashOps

import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.google.gson.JsonElement
import app.security.StringDecryptor
import com.google.gson.annotations.SerializedName
import java.lang.reflect.Method

/**
 * The class has no constructor arguments, so every field starts as null until Gson or another
 * reflective writer fills it.
 */
class PodiumConfig {
    /**
     * The field: target puts the annotation on the backing field, which is what Gson reads; JSON
     * without this key leaves the value null.
     */
    @field:SerializedName("rules_version")
    private var rulesVersion: String? = null

    /**
     * Items are kept as raw JsonElement values, so each constant may be any JSON type and the
     * caller decides how to read it.
     */
    @field:SerializedName("constants")
    private var constants: List<JsonElement>? = null

    @field:SerializedName("callbacks")
    private var callbacks: List<String>? = null

    /**
     * Entries follow the order of the JSON array.
     */
    @field:SerializedName("capture")
    private var capture: List<CaptureSettings>? = null

    @field:SerializedName("stages")
    private var stages: StageSettings? = null

    @field:SerializedName("podium_version")
    private var podiumVersion: String? = null

    @field:SerializedName("action")
    private var action: String? = null

    /**
     * Returns the stored list itself, not a copy; first it sets accessStep to (accessTick + 9) %
     * 128, so a tick of 120 gives 1.
     */
    fun getConstants(): List<JsonElement>? {
        val tick = accessTick
        val constants = this.constants
        accessStep = (tick + 9) % 128
        return constants
    }

    /**
     * Reads accessStep and stores (step + 105) % 128 into accessTick; a step of 30 gives a sum of
     * 135, so accessTick becomes 7.
     */
    fun getCapture(): List<CaptureSettings>? {
        val step = accessStep
        val capture = this.capture
        val next = step + 105
        accessTick = next % 128
        if (next % 2 == 0) {
            val trap = 54 / 0
        }
        return capture
    }

    /**
     * The identity and type checks come first, so comparing an instance with itself returns true
     * without reading any field.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            accessTick = (accessStep + 25) % 128
            return true
        }
        if (other !is PodiumConfig) {
            accessTick = (accessStep + 55) % 128
            return false
        }
        // Each field check uses Kotlin ==, so two null fields count as equal, while null against a
        // value does not.
        if (podiumVersion != other.podiumVersion) {
            return false
        }
        if (rulesVersion != other.rulesVersion) {
            return false
        }
        if (action != other.action) {
            return false
        }
        // List equality is element by element in order, so the same constants in a different order
        // make two configs unequal.
        if (constants != other.constants) {
            return false
        }
        if (callbacks != other.callbacks) {
            return false
        }
        // Whether two StageSettings objects match is decided by that class's own equals.
        if (stages != other.stages) {
            accessStep = (accessTick + 79) % 128
            return false
        }
        if (capture != other.capture) {
            return false
        }
        return true
    }

    /**
     * Every field that equals compares also feeds this hash, so equal configs give equal hash
     * codes.
     */
    override fun hashCode(): Int {
        accessTick = (accessStep + 57) % 128
        // The two version strings and the action are folded first through HashOps.mix, with 31
        // passed as an argument; a null podiumVersion contributes 0 to the first step.
        val combined = HashOps.mix(
            HashOps.mix((podiumVersion?.hashCode() ?: 0) * 31, 31, rulesVersion), 31, action
        )
        // Each remaining field is added and the sum multiplied by 31; a null field adds 0. If all
        // four lists are null, the result is combined times 31 three times. Int overflow wraps
        // silently.
        val withConstants = ((constants?.hashCode() ?: 0) + combined) * 31
        val withCallbacks = ((callbacks?.hashCode() ?: 0) + withConstants) * 31
        val withStages = ((stages?.hashCode() ?: 0) + withCallbacks) * 31
        val result = (capture?.hashCode() ?: 0) + withStages
        accessStep = (accessTick + 119) % 128
        return result
    }

    fun getStages(): StageSettings? {
        val next = accessStep + 21
        accessTick = next % 128
        if (next % 2 == 0) {
            throw NullPointerException()
        }
        return stages
    }

    /**
     * The result is head, podiumVersion, a piece, rulesVersion, a piece, action, a piece,
     * constants, a piece, callbacks, a piece, stages, a piece, then capture. Each piece comes from
     * its own decode call, with length, key and offset computed from platform calls at the moment
     * of the call.
     */
    override fun toString(): String {
        val headLength = 35 - (ViewConfiguration.getKeyRepeatDelay() shr 16)
        val uptimeMillis = SystemClock.uptimeMillis()
        // uptimeMillis is positive once the device is running, so the sign term is 1 and the key
        // becomes character code 0.
        val headKey = ((if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1) - 1).toChar()
        val headOffset = ViewConfiguration.getKeyRepeatTimeout() shr 16
        val headOut = arrayOfNulls<Any>(1)
        decode(headLength, headKey, headOffset, headOut)
        // decode stores a String in out[0] before it returns normally, so this cast holds; intern
        // returns the pooled copy.
        val head = (headOut[0] as String).intern()
        val podiumVersion = this.podiumVersion
        val afterPodiumVersionLength = 15 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)
        val afterPodiumVersionKey = (47499 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)).toChar()
        val afterPodiumVersionOffset = (ViewConfiguration.getWindowTouchSlop() shr 8) + 35
        val afterPodiumVersionOut = arrayOfNulls<Any>(1)
        decode(afterPodiumVersionLength, afterPodiumVersionKey, afterPodiumVersionOffset, afterPodiumVersionOut)
        val afterPodiumVersion = (afterPodiumVersionOut[0] as String).intern()
        val rulesVersion = this.rulesVersion
        // convertQuartSecToDecDegrees(0) gives 0.0, so the sign term is 0 and the length stays 9.
        val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
        val afterRulesVersionLength = 9 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1)
        val afterRulesVersionKey = (ImageFormat.getBitsPerPixel(0) + 1).toChar()
        // PointF.length(0, 0) is 0, so this offset works out to 50.
        val pointLength = PointF.length(0.0f, 0.0f)
        val afterRulesVersionOffset = (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1) + 50
        val afterRulesVersionOut = arrayOfNulls<Any>(1)
        decode(afterRulesVersionLength, afterRulesVersionKey, afterRulesVersionOffset, afterRulesVersionOut)
        val afterRulesVersion = (afterRulesVersionOut[0] as String).intern()
        val action = this.action
        val afterActionLength = Color.red(0) + 12
        val emptyText = StringDecryptor.getDecryptedString("")
        val afterActionKey = (57079 - TextUtils.getTrimmedLength(emptyText)).toChar()
        val afterActionOffset = 59 - (ViewConfiguration.getKeyRepeatDelay() shr 16)
        val afterActionOut = arrayOfNulls<Any>(1)
        decode(afterActionLength, afterActionKey, afterActionOffset, afterActionOut)
        val afterAction = (afterActionOut[0] as String).intern()
        // A null list prints as "null" here, because Kotlin's toString on a nullable receiver does
        // not throw.
        val constantsText = constants.toString()
        val afterConstantsLength = (android.os.Process.myPid() shr 22) + 12
        val afterConstantsKey = (ViewConfiguration.getScrollBarFadeDuration() shr 16).toChar()
        val afterConstantsOffset = KeyEvent.keyCodeFromString(emptyText) + 71
        val afterConstantsOut = arrayOfNulls<Any>(1)
        decode(afterConstantsLength, afterConstantsKey, afterConstantsOffset, afterConstantsOut)
        val afterConstants = (afterConstantsOut[0] as String).intern()
        val callbacksText = callbacks.toString()
        val afterCallbacksLength = 9 - TextUtils.getCapsMode(emptyText, 0, 0)
        val afterCallbacksKey = Gravity.getAbsoluteGravity(0, 0).toChar()
        val afterCallbacksOffset = 82 - ImageFormat.getBitsPerPixel(0)
        val afterCallbacksOut = arrayOfNulls<Any>(1)
        decode(afterCallbacksLength, afterCallbacksKey, afterCallbacksOffset, afterCallbacksOut)
        val afterCallbacks = (afterCallbacksOut[0] as String).intern()
        val stagesText = stages.toString()
        val afterStagesLength = TextUtils.lastIndexOf(emptyText, '0', 0, 0) + 17
        val otherPointLength = PointF.length(0.0f, 0.0f)
        val afterStagesKey = ((if (otherPointLength > 0.0f) 1 else if (otherPointLength == 0.0f) 0 else -1) + 4708).toChar()
        // Color.rgb(0, 0, 0) is opaque black, -16777216, so this offset works out to 92.
        val afterStagesOffset = -16777124 - Color.rgb(0, 0, 0)
        val afterStagesOut = arrayOfNulls<Any>(1)
        decode(afterStagesLength, afterStagesKey, afterStagesOffset, afterStagesOut)
        // Null string fields and a null capture list appear as "null" in the joined text; the
        // trailing empty string adds nothing.
        val result = head + podiumVersion + afterPodiumVersion + rulesVersion + afterRulesVersion + action +
            afterAction + constantsText + afterConstants + callbacksText + afterCallbacks + stagesText +
            (afterStagesOut[0] as String).intern() + capture + ""
        accessStep = (accessTick + 39) % 128
        return result
    }

    /**
     * The counters and the decode state live here and are shared by every instance, so all
     * PodiumConfig objects update the same accessStep and accessTick.
     */
    companion object {
        private var seedBytes: ByteArray? = null
        private var seedValue: Int = 0
        private var decodeStep: Int = 0
        private var decodeTick: Int = 0
        private var accessStep: Int = 0
        private var accessTick: Int = 0
        /**
         * Each decode call reads positions offset through offset + length - 1 of this array.
         */
        private lateinit var encodedChars: CharArray
        /**
         * This value is passed unchanged as the third argument to the mix helper for every
         * character.
         */
        private var decodeKey: Long = 0L

        init {
            // This runs before the counters are set, so seedBytes is non-null before any call to
            // decodeBytes.
            initSeed()
            decodeStep = 0
            decodeTick = 1
            accessStep = 0
            accessTick = 1
            encodedChars = charArrayOf()
            decodeKey = -8398573575209470100L
        }

        // Builds a short string from seedBytes, starting at a running value derived from seed.
        private fun decodeBytes(start: Int, count: Short, seed: Short): String {
            // decode passes count 0 and seed 0, so value starts at 98, last is 0 and the result
            // buffer holds one byte.
            var value = seed * 3 + 98
            val last = count * 4
            var position = start + 4
            val source = seedBytes
            val result = ByteArray(last + 1)
            var index: Int
            if (source == null) {
                index = 0
                value = position + -value
            } else {
                index = 0
            }
            // Each pass stores the low byte of value and ends right after storing index last, so
            // count 0 returns before source is ever read. With larger counts, successive source
            // bytes are subtracted, starting at index start + 5.
            while (true) {
                position++
                result[index] = value.toByte()
                if (index == last) {
                    // ISO-8859-1 maps each byte to the char with the same unsigned value, so no
                    // byte is rejected.
                    return String(result, Charsets.ISO_8859_1)
                }
                index++
                value += -source!![position]
            }
        }

        // Decodes length characters of encodedChars starting at offset through reflectively
        // resolved helpers and stores the resulting string in out[0].
        private fun decode(length: Int, key: Char, offset: Int, out: Array<Any?>) {
            // Both loops test only cursor.index, and only the advance helper can change it, since
            // the cursor is passed to it as both arguments. So each loop ends only once that
            // helper has moved the index to length.
            val cursor = DecodeCursor()
            // Phase one fills one mixed long per position; phase two narrows them to chars.
            val values = LongArray(length)
            cursor.index = 0
            while (true) {
                val index = cursor.index
                // Once phase one has filled every slot, the cursor is reset to 0 and reused. A
                // length of 0 skips both loop bodies and stores an empty string.
                if (index >= length) {
                    val chars = CharArray(length)
                    cursor.index = 0
                    // decodeStep and decodeTick only feed each other here and stay within 0..127.
                    decodeTick = (decodeStep + 7) % 128
                    while (true) {
                        val charIndex = cursor.index
                        if (charIndex >= length) {
                            out[0] = String(chars)
                            return
                        }
                        decodeStep = (decodeTick + 65) % 128
                        // toInt followed by toChar keeps only the low 16 bits of each mixed value.
                        chars[charIndex] = values[charIndex].toInt().toChar()
                        try {
                            val advanceArgs = arrayOfNulls<Any>(2)
                            advanceArgs[1] = cursor
                            advanceArgs[0] = cursor
                            // A null result from MethodCache.cached leads to MethodCache.resolve
                            // with a marker character, a length, an offset, the same id and two
                            // Object parameter types; both advance sites use this id.
                            var advance: Any? = MethodCache.cached(2001144780)
                            if (advance == null) {
                                val pointLength = PointF.length(0.0f, 0.0f)
                                val marker = (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1).toChar()
                                val nameLength = 58 - (ViewConfiguration.getScrollDefaultDelay() shr 16)
                                val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
                                advance = MethodCache.resolve(
                                    marker, nameLength,
                                    (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1) + 6649,
                                    -908085579, false,
                                    StringDecryptor.getDecryptedString(""),
                                    arrayOf<Class<*>>(Any::class.java, Any::class.java)
                                )
                            }
                            (advance as Method).invoke(null, *advanceArgs)
                        } catch (e: Throwable) {
                            // Reflection wraps a helper's own exception in
                            // InvocationTargetException, so rethrowing the cause gives callers the
                            // original error; an exception with no cause is rethrown unchanged.
                            throw e.cause ?: e
                        }
                        decodeStep = (decodeTick + 113) % 128
                    }
                }
                // Phase one reads one source character per position at offset + index and passes
                // its code to the helper.
                val encoded = encodedChars[offset + index]
                val charArgs: Array<Any?>
                var charMethod: Any?
                try {
                    charArgs = arrayOf<Any?>(encoded.code)
                    charMethod = MethodCache.cached(1445641350)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val emptyText = StringDecryptor.getDecryptedString("")
                val charValue: Long
                try {
                    if (charMethod == null) {
                        val marker = (TextUtils.lastIndexOf(emptyText, '0', 0, 0) + 1).toChar()
                        val nameLength = 41 - (ViewConfiguration.getTouchSlop() shr 8)
                        val scrollFriction = ViewConfiguration.getScrollFriction()
                        charMethod = MethodCache.resolve(
                            marker, nameLength,
                            400 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1),
                            -390987265, false,
                            StringDecryptor.getDecryptedString(""),
                            arrayOf<Class<*>>(Int::class.java)
                        )
                    }
                    // The helper must return a boxed Long; any other result fails this cast.
                    charValue = (charMethod as Method).invoke(null, *charArgs) as Long
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The arguments are filled in parameter order: character value, position,
                // decodeKey and the key's code, matching the long, long, long and int types
                // resolved below.
                val position = cursor.index.toLong()
                val currentKey = decodeKey
                val mixed: Long
                try {
                    val mixArgs = arrayOfNulls<Any>(4)
                    mixArgs[3] = key.code
                    mixArgs[2] = currentKey
                    mixArgs[1] = position
                    mixArgs[0] = charValue
                    var mixMethod: Any? = MethodCache.cached(862405878)
                    if (mixMethod == null) {
                        val marker = (-16777216 - Color.rgb(0, 0, 0)).toChar()
                        val nameLength = TextUtils.getOffsetBefore(emptyText, 0) + 38
                        val nameOffset = (android.os.Process.myPid() shr 22) + 1180
                        val low: Byte = -1
                        val zero = (low + 1).toByte()
                        // The helper's name comes from decodeBytes with count 0, which stores one
                        // byte and returns without reading seedBytes.
                        val methodName = decodeBytes(low.toInt(), zero.toShort(), zero.toShort())
                        val parameterTypes = arrayOfNulls<Class<*>>(4)
                        val longType = Long::class.java
                        parameterTypes[0] = longType
                        parameterTypes[1] = longType
                        parameterTypes[2] = longType
                        parameterTypes[3] = Int::class.java
                        mixMethod = MethodCache.resolve(marker, nameLength, nameOffset, -1912604273, false, methodName, parameterTypes)
                    }
                    mixed = (mixMethod as Method).invoke(null, *mixArgs) as Long
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // Each mixed long is stored at its own index before the cursor moves on.
                values[index] = mixed
                try {
                    val advanceArgs = arrayOfNulls<Any>(2)
                    advanceArgs[1] = cursor
                    advanceArgs[0] = cursor
                    var advance: Any? = MethodCache.cached(2001144780)
                    if (advance == null) {
                        val marker = View.combineMeasuredStates(0, 0).toChar()
                        val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
                        val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                        advance = MethodCache.resolve(
                            marker,
                            58 - (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1),
                            6650 - (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1),
                            -908085579, false, StringDecryptor.getDecryptedString(""),
                            arrayOf<Class<*>>(Any::class.java, Any::class.java)
                        )
                    }
                    (advance as Method).invoke(null, *advanceArgs)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
        }

        /**
         * JvmStatic exposes this as a static method for Java callers; calling it again resets
         * seedBytes to an empty array and seedValue to 204.
         */
        @JvmStatic
        fun initSeed() {
            seedBytes = byteArrayOf()
            seedValue = 204
        }
    }
}
