/*
 * Holds one Gson-deserialized rule: an operator, a list of transformations, a threshold, output
 * strings, optional nested sub-rules of the same type, and two keys that select a feedback message
 * and an animation. Callers read the fields through plain getters, while getFeedbackMessage
 * combines two lookups: getMessageResId maps the message key to an integer id, and the animation
 * property maps the animation key to a ConfigHolder from the current StyleSet. Both lookups switch
 * on the key's hashCode and then compare the key with a string built at runtime by the companion's
 * decoders. Those decoders walk the input characters while reflectively resolved methods mutate a
 * shared state object. equals, hashCode and toString all cover the same seven serialized fields.
 */
package com.zenmebex.internal

import android.graphics.Color
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.zenmebex.liveness.sdk.customization.ConfigHolder
import com.zenmebex.liveness.sdk.customization.StyleSet
import java.lang.reflect.Method
import app.security.StringDecryptor
import services.ServiceLocator
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

class ABFlags {
    @SerializedName("operator")
    @JsonAdapter(OzLocalizationCode::class)
    private val operator: AppLocale? = null

    /**
     * Starts as an empty list, so a rule whose JSON omits the key still has a non-null list here;
     * the JSON name is singular while the field is a list.
     */
    @SerializedName("transformation")
    @JsonAdapter(MediaSetListAdapter::class)
    private val transformations: List<FloatOperation> = arrayListOf()

    /**
     * Turned into an integer id by getMessageResId; a null key means no feedback message at all.
     */
    @SerializedName("message_key")
    private val messageKey: String? = null

    /**
     * Turned into a ConfigHolder by the animation property; a null or unmatched key gives a null
     * animation, not an error.
     */
    @SerializedName("animation_key")
    private val animationKey: String? = null

    @SerializedName("output")
    private val output: List<String> = arrayListOf()

    /**
     * Children of the same type, so rules form a tree; null and an empty list are different values
     * for equals and hashCode.
     */
    @SerializedName("sub_rules")
    private val subRules: List<ABFlags>? = null

    /**
     * Defaults to 0f when absent from the JSON.
     */
    @SerializedName("threshold")
    private val threshold = 0f

    /**
     * Computed on every read, not cached, so each access repeats the service lookup and the string
     * comparison.
     */
    private val animation: ConfigHolder?
        get() {
            // The style set is fetched before the null check on the key, so the service locator is
            // queried even when no animation key is set.
            val styleSet: StyleSet = ServiceLocator.get().getModules().getStyleSet().current()
            val key = animationKey ?: return null
            // Passed only as an argument to the TextUtils calls inside the branch expressions.
            val text = StringDecryptor.decode("")
            // Keys are matched by hash first, then against the decoded name.
            return when (key.hashCode()) {
                // A key whose hash matches but whose text differs yields null, not a later branch,
                // so hash collisions cannot select the wrong animation.
                1933667748 -> if (key == decoded("", (1 - signOf(SystemClock.elapsedRealtime())).toChar(), -16777216 - Color.rgb(0, 0, 0), "", "")) styleSet.animation1933667748 else null
                1933439551 -> if (key == decoded("", View.combineMeasuredStates(0, 0) + 36761)) styleSet.animation1933439551 else null
                1545907511 -> if (key == decoded("", signOf(SystemClock.elapsedRealtimeNanos()) + 55456)) styleSet.animation1545907511 else null
                993595146 -> if (key == decoded("", (signOf(SystemClock.uptimeMillis()) - 1).toChar(), TextUtils.getCapsMode(text, 0, 0), "", "")) styleSet.animation993595146 else null
                // Unlike the other branches, this one calls a method on the style set rather than
                // reading a property.
                991960488 -> if (key == decoded("", 11677 - View.MeasureSpec.makeMeasureSpec(0, 0))) styleSet.animation991960488() else null
                884596962 -> if (key == decoded("", KeyEvent.getDeadChar(0, 0) + 2617)) styleSet.animation884596962 else null
                686003910 -> if (key == decoded("", 51749 - signOf(ExpandableListView.getPackedPositionForGroup(0)))) styleSet.animation686003910 else null
                441816026 -> if (key == decoded("", signOf(PointF.length(0.0f, 0.0f)).toChar(), ViewConfiguration.getMinimumFlingVelocity() shr 16, "", "")) styleSet.animation441816026 else null
                -110012143 -> if (key == decoded("", (ViewConfiguration.getTouchSlop() shr 8) + 6451)) styleSet.animationMinus110012143 else null
                -124477815 -> if (key == decoded("", (ViewConfiguration.getPressedStateDuration() shr 16).toChar(), (ViewConfiguration.getKeyRepeatDelay() shr 16) + 1537151620, "", "")) styleSet.animationMinus124477815 else null
                -180180961 -> if (key == decoded("", TextUtils.indexOf(text, text, 0).toChar(), 820994779 - (ViewConfiguration.getFadingEdgeLength() shr 16), "", "")) styleSet.animationMinus180180961 else null
                -421873436 -> if (key == decoded("", signOf(AudioTrack.getMaxVolume()) + 39102)) styleSet.animationMinus421873436 else null
                -525361288 -> if (key == decoded("", KeyEvent.getDeadChar(0, 0).toChar(), Color.red(0), "", "")) styleSet.animationMinus525361288 else null
                -1314403491 -> if (key == decoded("", View.MeasureSpec.getMode(0) + 51563)) styleSet.animationMinus1314403491 else null
                -1447336563 -> if (key == decoded("", Color.argb(0, 0, 0, 0) + 4201)) styleSet.animationMinus1447336563 else null
                else -> null
            }
        }

    /**
     * Returns the raw message key with no mapping; getMessageResId is the variant that resolves it
     * to an id.
     */
    fun getAnalysisStatusKey(): String? {
        return messageKey
    }

    fun getThreshold(): Float {
        return threshold
    }

    fun getSubRules(): List<ABFlags>? {
        return subRules
    }

    fun getOperator(): AppLocale? {
        return operator
    }

    fun getOutput(): List<String> {
        return output
    }

    fun getTransformations(): List<FloatOperation> {
        return transformations
    }

    /**
     * Returns null when the key is null or unmatched; the animation is looked up only when an id
     * was found, and a null animation still produces a message.
     */
    fun getFeedbackMessage(): Feedback.Message? {
        val resId = getMessageResId()
        return if (resId != null) Feedback.Message(resId, animation) else null
    }

    /**
     * Compares every serialized field, so two rules parsed from identical JSON are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ABFlags) return false
        if (output != other.output) return false
        if (transformations != other.transformations) return false
        if (operator != other.operator) return false
        // compareTo is used instead of ==, so two NaN thresholds count as equal and 0.0f differs
        // from -0.0f, which keeps equals consistent with Float.hashCode below.
        if (threshold.compareTo(other.threshold) != 0) return false
        if (messageKey != other.messageKey) return false
        if (animationKey != other.animationKey) return false
        // List equality calls ABFlags.equals on each element, so the comparison recurses through
        // the whole sub-rule tree.
        return if (subRules != other.subRules) false else true
    }

    /**
     * Folds the same fields in the same order with multiplier 31, and a null field adds 0. For a
     * default rule, the empty output list gives 1, then 32, 992, 30752, 953312, 29552672 and
     * finally 916132832, which stays within Int range.
     */
    override fun hashCode(): Int {
        var result = output.hashCode()
        result = 31 * result + transformations.hashCode()
        result = 31 * result + (operator?.hashCode() ?: 0)
        result = 31 * result + java.lang.Float.hashCode(threshold)
        result = 31 * result + (messageKey?.hashCode() ?: 0)
        result = 31 * result + (animationKey?.hashCode() ?: 0)
        result = 31 * result + (subRules?.hashCode() ?: 0)
        return result
    }

    /**
     * Each runtime-built label is followed by a field value; lists print through their own
     * toString, and null fields print as the text "null".
     */
    override fun toString(): String {
        val text = StringDecryptor.decode("")
        return decoded("", (ViewConfiguration.getJumpTapTimeout() shr 16).toChar(), KeyEvent.getMaxKeyCode() shr 16, "", "") + output +
                decoded("", ((ViewConfiguration.getKeyRepeatTimeout() shr 16) + 13586).toChar(), (ViewConfiguration.getDoubleTapTimeout() shr 16) - 1754402143, "", "") + transformations +
                decoded("", (ViewConfiguration.getWindowTouchSlop() shr 8).toChar(), KeyEvent.getDeadChar(0, 0) - 46233139, "", "") + operator +
                decoded("", ExpandableListView.getPackedPositionGroup(0L) + 56333) + threshold +
                decoded("", (Process.myPid() shr 22) + 29663) + messageKey +
                decoded("", ((ViewConfiguration.getKeyRepeatDelay() shr 16) + 19924).toChar(), -1 - TextUtils.lastIndexOf(text, '0'), "", "") + animationKey +
                decoded("", TextUtils.indexOf(text, text).toChar(), ViewConfiguration.getMaximumDrawingCacheSize() shr 24, "", "") + subRules +
                ""
    }

    companion object {
        /**
         * Mutable shared source that decodeText reads; every call to decodeText sees its current
         * contents.
         */
        private var encodedBytes: ByteArray? = byteArrayOf()

        @JvmStatic
        fun readOutputsStatic(values: Array<Any?>, i: Int, j: Int, k: Int): Any? {
            return (values[0] as ABFlags).output
        }

        /**
         * cycleKey1 feeds the mask in runDecoded, while cycleKey2, seed2 and seed3 feed the masks
         * in runDecodedWithKey.
         */
        private var cycleKey1 = -7039507757111249909L
        private var cycleKey2 = 678855343714796030L
        private var seed2 = -1610677762
        private var seed3 = '\u7e94'

        /**
         * Produces 2*bytesLen+1 bytes as a running sum that starts at 121-key, adding
         * encodedBytes[pad] after each byte. pad starts at 3-3*padding and is incremented before
         * each read. For example, bytesLen 2 with padding 0 writes 5 bytes and reads entries 4
         * through 7.
         */
        private fun decodeText(bytesLen: Short, key: Byte, padding: Short): String {
            var pad = 3 - padding * 3
            val bytes = encodedBytes
            val len = bytesLen * 2
            var value = 121 - key
            val result = ByteArray(len + 1)
            if (bytes == null) {
                value += len
            }
            var i = 0
            while (true) {
                // The byte for position i is written before the length check, so the last byte is
                // stored and no entry is read after it.
                result[i] = value.toByte()
                pad++
                if (i == len) {
                    // Each byte becomes the char with the same low eight bits.
                    return String(result, Charsets.ISO_8859_1)
                }
                value += bytes!![pad]
                i++
            }
        }

        // Reflective calls report failures wrapped; the underlying cause is rethrown.
        private inline fun <T> unwrapping(block: () -> T): T {
            try {
                return block()
            } catch (e: Throwable) {
                // Any Throwable that has a cause is unwrapped one level, not just reflection
                // wrappers; one without a cause is rethrown as is.
                throw e.cause ?: e
            }
        }

        /**
         * Each overload maps a value to -1, 0 or 1.
         */
        private fun signOf(value: Long): Int = if (value < 0L) -1 else if (value == 0L) 0 else 1

        /**
         * NaN fails both tests, so signOf(Float.NaN) returns -1; the same holds for the Double
         * overload.
         */
        private fun signOf(value: Float): Int = if (value > 0.0f) 1 else if (value == 0.0f) 0 else -1

        private fun signOf(value: Double): Int = if (value > 0.0) 1 else if (value == 0.0) 0 else -1

        /**
         * Uses a one-element array as an out-parameter and casts its single slot to String.
         */
        private fun decoded(text: String?, key: Int): String {
            val result = arrayOfNulls<Any>(1)
            runDecoded(text, key, result)
            return result[0] as String
        }

        /**
         * Same out-parameter pattern, delegating to runDecodedWithKey with a key char, a shift and
         * separate seed and table strings.
         */
        private fun decoded(text: String?, key: Char, shift: Int, seedText: String?, tableText: String?): String {
            val result = arrayOfNulls<Any>(1)
            runDecodedWithKey(text, key, shift, seedText, tableText, result)
            return result[0] as String
        }

        /**
         * Makes two passes over the characters, using status.count as the cursor. The first pass
         * stores each reflective result in out. The second pass turns each stored Long into a
         * char. The loop bodies never change status.count themselves, so progress depends on the
         * reflectively invoked method.
         */
        private fun runDecoded(s: String?, key: Int, arr: Array<Any?>) {
            val chars = s!!.toCharArray()
            val status = AnalysisRequestAnalysisStatus()
            // The key goes into the shared status object, which is passed to both reflective
            // methods; it is not applied to the characters directly.
            status.code = key
            val out = LongArray(chars.size)
            status.count = 0
            var text = StringDecryptor.decode("")
            while (status.count < chars.size) {
                val index = status.count
                val code = chars[index].code
                // The resolved method is looked up by id first and resolved only on a miss; its
                // result must be a Long, or the cast throws.
                val value = unwrapping {
                    val method = ReflectionCache.find(148762173) ?: ReflectionCache.resolve(
                        Color.green(0).toChar(),
                        (ViewConfiguration.getTapTimeout() shr 16) + 44,
                        Drawable.resolveOpacity(0, 0) + 2958,
                        -1236970684,
                        false,
                        decodeText(0, 0, 0),
                        arrayOf<Class<*>>(Int::class.java, Any::class.java, Any::class.java)
                    )
                    (method as Method).invoke(null, code, status, status) as Long
                }
                // The stored value is masked with cycleKey1 XOR a fixed constant, so any change to
                // cycleKey1 changes every decoded character.
                out[index] = value xor (cycleKey1 xor 0x53731348bbf2de4bL)
                unwrapping {
                    val method = ReflectionCache.find(1789918835) ?: ReflectionCache.resolve(
                        (7520 - signOf(Process.getElapsedCpuTime())).toChar(),
                        signOf(AudioTrack.getMaxVolume()) + 42,
                        signOf(Process.getElapsedCpuTime()) + 2191,
                        -734575862,
                        false,
                        decodeText(0, 1, 0),
                        arrayOf<Class<*>>(Any::class.java, Any::class.java)
                    )
                    (method as Method).invoke(null, status, status)
                }
                // Refreshed on each pass; the second loop passes it to TextUtils.getCapsMode when
                // resolving the method.
                text = StringDecryptor.decode("")
            }
            // The same out-parameter cursor is reused, so it must be reset to 0 before the second
            // pass.
            val res = CharArray(chars.size)
            status.count = 0
            while (status.count < chars.size) {
                val index = status.count
                // toInt then toChar keeps only the low 16 bits of each stored Long.
                res[index] = out[index].toInt().toChar()
                unwrapping {
                    val method = ReflectionCache.find(1789918835) ?: ReflectionCache.resolve(
                        (7519 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)).toChar(),
                        43 - TextUtils.getCapsMode(text, 0, 0),
                        2192 - (ViewConfiguration.getMaximumFlingVelocity() shr 16),
                        -734575862,
                        false,
                        decodeText(0, 1, 0),
                        arrayOf<Class<*>>(Any::class.java, Any::class.java)
                    )
                    (method as Method).invoke(null, status, status)
                }
            }
            // Writes the result into slot 0, which decoded then casts to String.
            arr[0] = String(res)
        }

        /**
         * Decodes s using a working seed and table copied from seedText and tableText, which the
         * per-character steps mutate in place. A reflective state object supplies the table and
         * seed indices for each character. The loop advances state.index itself, unlike
         * runDecoded.
         */
        private fun runDecodedWithKey(
            s: String?,
            key: Char,
            shift: Int,
            seedText: String?,
            tableText: String?,
            arr: Array<Any?>
        ) {
            // Any of the three strings being null throws a NullPointerException here. The table
            // needs at least three chars for the table[2] write, and the seed needs at least one
            // for the seed[0] write.
            val tableSource = tableText!!.toCharArray()
            val seedSource = seedText!!.toCharArray()
            val input = s!!.toCharArray()
            val state = CipherState()
            // The working copies are mutated below, so every call starts again from the original
            // seed and table text.
            val seed = seedSource.copyOf()
            val table = tableSource.copyOf()
            // The key char XORs the first seed char, and the shift is added to the third table
            // char before any output is made.
            seed[0] = (seed[0].code xor key.code).toChar()
            table[2] = (table[2].code + shift).toChar()
            val out = CharArray(input.size)
            state.index = 0
            while (state.index < input.size) {
                val cached = unwrapping { ReflectionCache.find(539989520) }
                val text = StringDecryptor.decode("")
                val tableIndex = unwrapping {
                    val method = cached ?: ReflectionCache.resolve(
                        (43197 - Process.getGidForName(text)).toChar(),
                        35 - (ViewConfiguration.getTouchSlop() shr 8),
                        Color.green(0) + 242,
                        -1632162967,
                        false,
                        StringDecryptor.decode(""),
                        arrayOf<Class<*>>(Any::class.java)
                    )
                    (method as Method).invoke(null, state) as Int
                }
                val seedIndex = unwrapping {
                    val method = ReflectionCache.find(41683385) ?: ReflectionCache.resolve(
                        (47939 - (ViewConfiguration.getEdgeSlop() shr 16)).toChar(),
                        42 - signOf(CdmaCellLocation.convertQuartSecToDecDegrees(0)),
                        Process.getGidForName(text) + 3525,
                        -1125862208,
                        false,
                        decodeText(0, 9, 0),
                        arrayOf<Class<*>>(Any::class.java)
                    )
                    (method as Method).invoke(null, state) as Int
                }
                // seed[state.index % 4] reads only seed positions 0 to 3. The largest product,
                // 65535 * 32718 = 2144174130, still fits in an Int.
                val product = seed[state.index % 4].code * 32718
                val tableChar = table[tableIndex]
                // This call receives state, product and the table char; the value that follows is
                // read back from state after it returns.
                unwrapping {
                    val method = ReflectionCache.find(-1293735170) ?: ReflectionCache.resolve(
                        ((ViewConfiguration.getMinimumFlingVelocity() shr 16) + 34362).toChar(),
                        44 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24),
                        View.MeasureSpec.makeMeasureSpec(0, 0) + 1491,
                        209426311,
                        false,
                        decodeText(0, 8, 0),
                        arrayOf<Class<*>>(Any::class.java, Int::class.java, Int::class.java)
                    )
                    (method as Method).invoke(null, state, product, tableChar.code)
                }
                // Indexed by the reflectively returned seedIndex, which must lie within both the
                // seed and table bounds.
                val seedProduct = seed[seedIndex].code * 32718
                val nextTableChar = table[tableIndex]
                val mixedChar = unwrapping {
                    val method = ReflectionCache.find(812944297) ?: ReflectionCache.resolve(
                        (-1 - Process.getGidForName(text)).toChar(),
                        TextUtils.getOffsetBefore(text, 0) + 39,
                        View.MeasureSpec.makeMeasureSpec(0, 0) + 652,
                        -1897122096,
                        false,
                        decodeText(0, 7, 0),
                        arrayOf<Class<*>>(Int::class.java, Int::class.java)
                    )
                    (method as Method).invoke(null, seedProduct, nextTableChar.code) as Char
                }
                // Writing back into the working arrays makes each later character depend on every
                // earlier one, so the characters cannot be decoded out of order.
                table[seedIndex] = mixedChar
                val current = state.value
                // state.value is read after the mixing call and is used both as the new seed char
                // and as the XOR operand below.
                seed[seedIndex] = current
                val index = state.index
                val mixed = (current.code xor input[index].code).toLong()
                val keyPart = cycleKey2 xor 0x96bc7569fff01feL
                // XOR then toInt keeps the low 32 bits; charPart additionally narrows to 16 bits
                // through toChar before widening back.
                val seedPart = (seed2.toLong() xor 0x96bc7569fff01feL).toInt().toLong()
                val charPart = (seed3.code.toLong() xor 0x96bc7569fff01feL).toInt().toChar().code.toLong()
                // All four parts are XORed as Longs, and the result is cut to 16 bits by toInt
                // then toChar.
                out[index] = (mixed xor keyPart xor seedPart xor charPart).toInt().toChar()
                // The explicit increment is what ends this loop.
                state.index = index + 1
            }
            arr[0] = String(out)
        }

    }

    // Maps the message key to a resource id.
    fun getMessageResId(): Int? {
        // A missing key returns null without computing a hash.
        val key = messageKey ?: return null
        val hash = key.hashCode()
        val text = StringDecryptor.decode("")
        // An unmatched hash, or a matching hash with different text, yields null, and
        // getFeedbackMessage then returns null too.
        return when (hash) {
            -1959021052 -> if (key == decoded("", 57667 - signOf(TypedValue.complexToFloat(0)))) 2131755057 else null
            -1731693607 -> if (key == decoded("", (60707 - TextUtils.lastIndexOf(text, '0')).toChar(), ViewConfiguration.getPressedStateDuration() shr 16, "", "")) 2131755061 else null
            -1170181035 -> if (key == decoded("", 26387 - KeyEvent.keyCodeFromString(text))) 2131755051 else null
            -1140477524 -> if (key == decoded("", 53940 - signOf(ViewConfiguration.getGlobalActionKeyTimeout()))) 2131755075 else null
            -1062770747 -> if (key == decoded("", (View.MeasureSpec.getMode(0) + 44445).toChar(), signOf(AudioTrack.getMinVolume()) - 1273043503, "", "")) 2131755070 else null
            -1017185040 -> if (key == decoded("", (ViewConfiguration.getPressedStateDuration() shr 16) + 15527)) 2131755069 else null
            -891885118 -> if (key == decoded("", 29327 - (KeyEvent.getMaxKeyCode() shr 16))) 2131755059 else null
            -891885117 -> if (key == decoded("", (64850 - View.getDefaultSize(0, 0)).toChar(), (ViewConfiguration.getKeyRepeatDelay() shr 16) - 107532782, "", "")) 2131755060 else null
            -784682163 -> if (key == decoded("", signOf(AudioTrack.getMinVolume()) + 41759)) 2131755074 else null
            -689826911 -> if (key == decoded("", (46225 - Gravity.getAbsoluteGravity(0, 0)).toChar(), ViewConfiguration.getKeyRepeatTimeout() shr 16, "", "")) 2131755076 else null
            -30200357 -> if (key == decoded("", 53069 - (ViewConfiguration.getTapTimeout() shr 16))) 2131755062 else null
            // Branch order does not matter, because when matches on exact hash equality and each
            // branch checks its own string. Even the adjacent hashes -891885118 and -891885117 map
            // to separate ids.
            3027047 -> if (key == decoded("", TextUtils.indexOf(text, text, 0) + 24359)) 2131755047 else null
            56516251 -> if (key == decoded("", (Color.rgb(0, 0, 0) + 16835157).toChar(), Process.myPid() shr 22, "", "")) 2131755046 else null
            93826908 -> if (key == decoded("", (Color.red(0) + 53293).toChar(), SystemClock.currentThreadTimeMillis().compareTo(-1L) + 1358829177, "", "")) 2131755045 else null
            109556488 -> if (key == decoded("", (signOf(CdmaCellLocation.convertQuartSecToDecDegrees(0)) + 43646).toChar(), signOf(TypedValue.complexToFloat(0)) + 1099685010, "", "")) 2131755072 else null
            231642519 -> if (key == decoded("", KeyEvent.normalizeMetaState(0) + 9337)) 2131755049 else null
            268955581 -> if (key == decoded("", ((KeyEvent.getMaxKeyCode() shr 16) + 24762).toChar(), KeyEvent.normalizeMetaState(0), "", "")) 2131755064 else null
            270758549 -> if (key == decoded("", 5623 - Gravity.getAbsoluteGravity(0, 0))) 2131755073 else null
            383364163 -> if (key == decoded("", 27059 - Color.red(0))) 2131755065 else null
            507743948 -> if (key == decoded("", 27059 - View.MeasureSpec.getMode(0))) 2131755067 else null
            574734226 -> if (key == decoded("", (12752 - signOf(TypedValue.complexToFloat(0))).toChar(), ViewConfiguration.getTapTimeout() shr 16, "", "")) 2131755063 else null
            1050998325 -> if (key == decoded("", 55787 - (ViewConfiguration.getScrollBarSize() shr 8))) 2131755066 else null
            1650899859 -> if (key == decoded("", 48049 - (ViewConfiguration.getKeyRepeatDelay() shr 16))) 2131755048 else null
            1745258848 -> if (key == decoded("", (-1 - MotionEvent.axisFromString(text)).toChar(), signOf(AudioTrack.getMinVolume()), "", "")) 2131755071 else null
            1757424258 -> if (key == decoded("", TextUtils.lastIndexOf(text, '0', 0) + 46328)) 2131755056 else null
            1845632244 -> if (key == decoded("", signOf(TypedValue.complexToFloat(0)) + 41387)) 2131755077 else null
            1873790616 -> if (key == decoded("", (TextUtils.lastIndexOf(text, '0') + 56293).toChar(), View.resolveSizeAndState(0, 0, 0) - 1510569310, "", "")) 2131755068 else null
            // Final listed hash; any other hash reaches the else branch and yields null.
            2109862427 -> if (key == decoded("", (ViewConfiguration.getKeyRepeatTimeout() shr 16).toChar(), View.MeasureSpec.getMode(0) - 1494711584, "", "")) 2131755055 else null
            else -> null
        }
    }
}
