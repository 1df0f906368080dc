/*
 * Holds one set of display settings (resource ids, three ColorValue styles, an optional subtitle,
 * an enabled flag and a count) with field-by-field equality, a hash and a labelled text form. The
 * no-argument constructors fill in fixed defaults and build the subtitle with decodePairs.
 * toString gets every field label at run time from decodePairs or decodeSegments, with lengths,
 * shifts and offsets worked out from platform calls. Those decoders find helper methods through
 * MethodCache and call them by reflection, and decodeText builds the method names from
 * lookupBytes. Every method in the class may update the companion counters rollingOffsetA to
 * rollingOffsetD, which all instances share.
 */
package com.zenmebex.liveness.sdk.customization

import android.graphics.Color
import android.media.AudioTrack
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import app.security.StringDecryptor
import com.zenmebex.internal.DigraphState
import com.zenmebex.internal.MethodCache
import com.zenmebex.internal.RotationState
import java.lang.reflect.Method
import util.ArrayOps

class ThemeConfig(
    @JvmField
    val iconRes: Int?,
    @JvmField
    val titleStyle: ColorValue,
    @JvmField
    val subtitle: String?,
    @JvmField
    val iconSize: Int?,
    @JvmField
    val iconTint: Int?,
    @JvmField
    val badgeRes: Int?,
    @JvmField
    val bodyStyle: ColorValue,
    @JvmField
    val overlayRes: Int?,
    @JvmField
    val enabled: Boolean,
    @JvmField
    val dividerRes: Int?,
    @JvmField
    val footerStyle: ColorValue,
    @JvmField
    val count: Int
) {

    /**
     * Delegates to the Int constructor only to reach the default values; the argument it passes is
     * never read.
     */
    constructor() : this(0)

    /**
     * The parameter is ignored. Fixed resource ids and ResourceColor wrappers fill the styles,
     * size, tint, badge and overlay are null, enabled is true and count is 0, so two default
     * instances differ only if decoding gives different subtitles.
     */
    constructor(ignored: Int) : this(
        2131230841,
        ResourceColor(2131099748),
        kotlin.run {
            // The subtitle is decoded again for every default instance, so each construction pays
            // for a reflective decodePairs call.
            val decrypted = StringDecryptor.getDecryptedString("")
            // The shift byte and the decoded length both come from the string returned by
            // StringDecryptor, so they change together with it.
            val shift = (KeyEvent.keyCodeFromString(decrypted) + 69).toByte()
            val length = TextUtils.indexOf(decrypted, '0') + 9
            // decodePairs returns its text through a one-slot array. On normal completion it
            // always stores a String in out[0], so the cast below holds.
            val out = arrayOfNulls<Any>(1)
            decodePairs(shift, length, "", out)
            (out[0] as String).intern()
        },
        null,
        null,
        null,
        ResourceColor(2131099793),
        null,
        true,
        2131820768,
        ResourceColor(2131099714),
        0
    )

    /**
     * Returns titleStyle and also moves the shared counter rollingOffsetD to (rollingOffsetC +
     * 125) % 128. For example, with rollingOffsetC at 0 it becomes 125.
     */
    fun getTitleStyle(): ColorValue {
        val step = rollingOffsetC + 125
        rollingOffsetD = step % 128
        if (step % 2 == 0) {
            throw NullPointerException()
        }
        return titleStyle
    }

    /**
     * Returns bodyStyle after two updates to rollingOffsetC, first to (D + 99) % 128 and then to
     * (D + 109) % 128. Both use the value of rollingOffsetD read on entry.
     */
    fun getBodyStyle(): ColorValue {
        var counter = rollingOffsetD
        val step = counter + 99
        rollingOffsetC = step % 128
        if (step % 2 != 0) {
            throw NullPointerException()
        }
        counter += 109
        rollingOffsetC = counter % 128
        if (counter % 2 != 0) {
            throw NullPointerException()
        }
        return bodyStyle
    }

    /**
     * Returns iconTint after chaining two counter updates: C becomes (D + 21) % 128, and D then
     * becomes (that C + 89) % 128.
     */
    fun getIconTint(): Int? {
        rollingOffsetC = (rollingOffsetD + 21) % 128
        val step = rollingOffsetC + 89
        rollingOffsetD = step % 128
        val parity = step % 2
        val value = iconTint
        if (parity == 0) {
            throw ArithmeticException("/ by zero")
        }
        return value
    }

    /**
     * Starts with an identity check. It then needs a ThemeConfig and compares the fields in
     * declaration order, stopping at the first mismatch. The ColorValue fields are compared with
     * their own equals. Some exit paths also write to a shared counter, so equality checks are not
     * free of side effects.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            rollingOffsetD = (rollingOffsetC + 27) % 128
            return true
        }
        if (other !is ThemeConfig) {
            return false
        }
        if (iconRes != other.iconRes) {
            return false
        }
        if (titleStyle != other.titleStyle) {
            return false
        }
        if (subtitle != other.subtitle) {
            rollingOffsetC = (rollingOffsetD + 53) % 128
            return false
        }
        if (iconSize != other.iconSize) {
            rollingOffsetC = (rollingOffsetD + 79) % 128
            return false
        }
        if (iconTint != other.iconTint) {
            val step = rollingOffsetC + 73
            rollingOffsetD = step % 128
            return step % 2 == 0
        }
        if (badgeRes != other.badgeRes) {
            return false
        }
        if (bodyStyle != other.bodyStyle) {
            return false
        }
        if (overlayRes != other.overlayRes) {
            return false
        }
        if (enabled != other.enabled) {
            val step = rollingOffsetC + 7
            rollingOffsetD = step % 128
            return step % 2 == 0
        }
        if (dividerRes != other.dividerRes) {
            rollingOffsetD = (rollingOffsetC + 65) % 128
            return false
        }
        if (footerStyle != other.footerStyle) {
            return false
        }
        if (count != other.count) {
            rollingOffsetD = (rollingOffsetC + 57) % 128
            return false
        }
        return true
    }

    /**
     * Uses the usual multiply-by-31 chain over the fields in declaration order, so result =
     * ((h1*31 + h2)*31 + ... )*31 + h12. If an Int field is null it adds 0 at its step. Keep this
     * consistent with equals when adding or reordering fields.
     */
    override fun hashCode(): Int {
        var dividerHash = 0
        val iconResHash = if (iconRes == null) {
            rollingOffsetD = (rollingOffsetC + 119) % 128
            0
        } else {
            iconRes.hashCode()
        }
        // Starts the chain. For example, iconRes 7 gives 7 * 31 = 217 before titleStyle's hash is
        // added.
        var result = iconResHash * 31
        result = (titleStyle.hashCode() + result) * 31
        var enabledHash = 1
        // The branch for a null subtitle returns 1 or 0 depending on the parity of the counter
        // sum, so this field's contribution depends on the shared counter state.
        val subtitleHash = if (subtitle == null) {
            val step = rollingOffsetC + 59
            rollingOffsetD = step % 128
            if (step % 2 == 0) 1 else 0
        } else {
            subtitle.hashCode()
        }
        result = (result + subtitleHash) * 31
        result = (result + (iconSize?.hashCode() ?: 0)) * 31
        val iconTintHash = if (iconTint == null) {
            rollingOffsetC = (rollingOffsetD + 79) % 128
            0
        } else {
            iconTint.hashCode()
        }
        result = (result + iconTintHash) * 31
        val badgeResHash = if (badgeRes == null) {
            rollingOffsetD = (rollingOffsetC + 65) % 128
            0
        } else {
            badgeRes.hashCode()
        }
        result = (result + badgeResHash) * 31
        result = (bodyStyle.hashCode() + result) * 31
        val overlayResHash = if (overlayRes == null) {
            rollingOffsetD = (rollingOffsetC + 15) % 128
            0
        } else {
            overlayRes.hashCode()
        }
        result = (result + overlayResHash) * 31
        // The enabled flag adds either 1 or 0. If enabled is false it always adds 0. If it is true
        // it adds 1 only when rollingOffsetD + 61 is even.
        if (enabled) {
            val step = rollingOffsetD + 61
            rollingOffsetC = step % 128
            if (step % 2 != 0) {
                enabledHash = 0
            }
        } else {
            enabledHash = 0
        }
        result = (result + enabledHash) * 31
        if (dividerRes != null) {
            dividerHash = dividerRes.hashCode()
            rollingOffsetC = (rollingOffsetD + 123) % 128
        }
        result = (result + dividerHash) * 31
        result = (footerStyle.hashCode() + result) * 31
        // count is added last, with no further multiplication, which closes the chain.
        return count.hashCode() + result
    }

    /**
     * Appends a runtime-decoded label before each field value, in declaration order, and ends by
     * passing count and ')' to ArrayOps.appendAndBuild. Every label needs a reflective decoder
     * call, so this costs much more than a plain data-class toString.
     */
    override fun toString(): String {
        val builder = StringBuilder()
        // Each label's length, rotation and offset is a small constant adjusted by a platform
        // value (shifted constants, signs of clock readings, TextUtils results). Changing a
        // constant changes the decoded label.
        val iconResLength = 37 - (KeyEvent.getMaxKeyCode() shr 16)
        val nanos = SystemClock.elapsedRealtimeNanos()
        val iconResRotation = 35 - (if (nanos < 0L) -1 else if (nanos == 0L) 0 else 1)
        // This one StringDecryptor result feeds the index-based adjustments for several labels
        // below, so it is fetched once and reused.
        val decrypted = StringDecryptor.getDecryptedString("")
        val iconResOffset = TextUtils.indexOf(decrypted, decrypted, 0) + 113
        val iconResLabel = arrayOfNulls<Any>(1)
        decodeSegments("", iconResLength, iconResRotation, iconResOffset, false, iconResLabel)
        // intern lets repeated calls share one String instance for each label, although the
        // decoding itself still runs every time.
        builder.append((iconResLabel[0] as String).intern()).append(iconRes)

        val titleLength = 19 - Color.alpha(0)
        val titleRotation = (ViewConfiguration.getTapTimeout() shr 16) + 5
        val elapsed = SystemClock.elapsedRealtime()
        val titleOffset = 107 - (if (elapsed < 0L) -1 else if (elapsed == 0L) 0 else 1)
        val titleLabel = arrayOfNulls<Any>(1)
        decodeSegments("", titleLength, titleRotation, titleOffset, true, titleLabel)
        builder.append((titleLabel[0] as String).intern()).append(titleStyle)

        val subtitleLength = KeyEvent.getDeadChar(0, 0) + 12
        val minVolume = AudioTrack.getMinVolume()
        val subtitleRotation = 5 - (if (minVolume > 0.0F) 1 else if (minVolume == 0.0F) 0 else -1)
        val subtitleOffset = Gravity.getAbsoluteGravity(0, 0) + 103
        val subtitleLabel = arrayOfNulls<Any>(1)
        decodeSegments("", subtitleLength, subtitleRotation, subtitleOffset, true, subtitleLabel)
        builder.append((subtitleLabel[0] as String).intern()).append(subtitle)

        // From here some labels use decodePairs (shift byte and length) and others use
        // decodeSegments (length, rotation, offset, reverse flag). The two calls take different
        // parameters, so a label cannot be moved from one decoder to the other without new values.
        val iconSizeShift = (TextUtils.lastIndexOf(decrypted, '0', 0) + 97).toByte()
        val friction = ViewConfiguration.getScrollFriction()
        val iconSizeLength = (if (friction > 0.0F) 1 else if (friction == 0.0F) 0 else -1) + 11
        val iconSizeLabel = arrayOfNulls<Any>(1)
        decodePairs(iconSizeShift, iconSizeLength, "", iconSizeLabel)
        builder.append((iconSizeLabel[0] as String).intern()).append(iconSize)

        val tintFriction = ViewConfiguration.getScrollFriction()
        val iconTintShift = ((if (tintFriction > 0.0F) 1 else if (tintFriction == 0.0F) 0 else -1) + 32).toByte()
        val iconTintLength = (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 12
        val iconTintLabel = arrayOfNulls<Any>(1)
        decodePairs(iconTintShift, iconTintLength, "", iconTintLabel)
        builder.append((iconTintLabel[0] as String).intern()).append(iconTint)

        val maxVolume = AudioTrack.getMaxVolume()
        val badgeShift = ((if (maxVolume > 0.0F) 1 else if (maxVolume == 0.0F) 0 else -1) + 94).toByte()
        val badgeLength = ExpandableListView.getPackedPositionGroup(0L) + 17
        val badgeLabel = arrayOfNulls<Any>(1)
        decodePairs(badgeShift, badgeLength, "", badgeLabel)
        builder.append((badgeLabel[0] as String).intern()).append(badgeRes)

        val bodyShift = ((ViewConfiguration.getKeyRepeatTimeout() shr 16) + 87).toByte()
        val bodyLength = KeyEvent.getModifierMetaStateMask().toByte() + 14
        val bodyLabel = arrayOfNulls<Any>(1)
        decodePairs(bodyShift, bodyLength, "", bodyLabel)
        builder.append((bodyLabel[0] as String).intern()).append(bodyStyle)

        val overlayLength = MotionEvent.axisFromString(decrypted) + 14
        val overlayRotation = MotionEvent.axisFromString(decrypted) + 8
        val overlayOffset = TextUtils.lastIndexOf(decrypted, '0', 0, 0) + 101
        val overlayLabel = arrayOfNulls<Any>(1)
        decodeSegments("", overlayLength, overlayRotation, overlayOffset, true, overlayLabel)
        builder.append((overlayLabel[0] as String).intern()).append(overlayRes)

        val enabledLength = 18 - ExpandableListView.getPackedPositionType(0L)
        val enabledRotation = 14 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)
        val enabledOffset = 103 - TextUtils.lastIndexOf(decrypted, '0', 0, 0)
        val enabledLabel = arrayOfNulls<Any>(1)
        decodeSegments("", enabledLength, enabledRotation, enabledOffset, false, enabledLabel)
        builder.append((enabledLabel[0] as String).intern()).append(enabled)

        val dividerLength = (ViewConfiguration.getDoubleTapTimeout() shr 16) + 13
        val dividerRotation = (ViewConfiguration.getScrollDefaultDelay() shr 16) + 13
        val packedChild = ExpandableListView.getPackedPositionForChild(0, 0)
        val dividerOffset = (if (packedChild < 0L) -1 else if (packedChild == 0L) 0 else 1) + 105
        val dividerLabel = arrayOfNulls<Any>(1)
        decodeSegments("", dividerLength, dividerRotation, dividerOffset, true, dividerLabel)
        builder.append((dividerLabel[0] as String).intern()).append(dividerRes)

        val footerShift = ((ViewConfiguration.getJumpTapTimeout() shr 16) + 78).toByte()
        val packedFooter = ExpandableListView.getPackedPositionForChild(0, 0)
        val footerLength = (if (packedFooter < 0L) -1 else if (packedFooter == 0L) 0 else 1) + 19
        val footerLabel = arrayOfNulls<Any>(1)
        decodePairs(footerShift, footerLength, "", footerLabel)
        builder.append((footerLabel[0] as String).intern()).append(footerStyle)

        val countFriction = ViewConfiguration.getScrollFriction()
        val countLength = (if (countFriction > 0.0F) 1 else if (countFriction == 0.0F) 0 else -1) + 17
        val countRotation = (android.os.Process.myPid() shr 22) + 18
        val countOffset = 104 - (ViewConfiguration.getEdgeSlop() shr 16)
        val countLabel = arrayOfNulls<Any>(1)
        decodeSegments("", countLength, countRotation, countOffset, false, countLabel)
        // appendAndBuild gets the builder with the count label already appended, and the string it
        // returns is the result of toString.
        val text = ArrayOps.appendAndBuild(builder.append((countLabel[0] as String).intern()), count, ')')
        // The last counter update, rollingOffsetD = (C + 119) % 128, happens after the text is
        // built.
        val step = rollingOffsetC + 119
        rollingOffsetD = step % 128
        if (step % 2 == 0) {
            throw ArithmeticException("/ by zero")
        }
        return text
    }

    /**
     * Class-level state shared by all instances: the decoder tables, the constants they read, and
     * four counters.
     */
    companion object {
        /**
         * The byte steps that decodeText adds together. initTables sets it, and decodeSegments
         * reads its size with !!, so it must be non-null before that runs.
         */
        @JvmField
        var lookupBytes: ByteArray? = null

        /**
         * initTables sets this to 182. decodePairs uses only its low four bits, as the seed for a
         * reflected method name.
         */
        @JvmField
        var seedValue: Int = 0

        /**
         * Kotlin runs property initializers and init blocks in source order. This block therefore
         * runs after lookupBytes = null and seedValue = 0, and its values stay. If it were moved
         * above those declarations, their initializers would overwrite what initTables set.
         */
        init {
            initTables()
        }

        /**
         * Four shared counters. Every write is (other counter + positive constant) % 128 and they
         * start at 0 or 1, so each stays within 0..127. No lock guards them.
         */
        @JvmField
        var rollingOffsetA = 0

        @JvmField
        var rollingOffsetB = 1

        @JvmField
        var rollingOffsetC = 0

        @JvmField
        var rollingOffsetD = 1

        /**
         * If non-null, decodePairs passes each char through the method cached under 440509020 into
         * a new array, so this array itself is never changed.
         */
        @JvmField
        val cipherTable: CharArray? = charArrayOf()

        /**
         * Its char code goes through the same cached method, and the returned char's code is used
         * as the grid width in decodePairs.
         */
        @JvmField
        val tableWidthKey = '\u46a2'

        /**
         * The second int argument, together with each shifted char, to the per-character method in
         * decodeSegments.
         */
        @JvmField
        val shiftKey = 1463744971

        /**
         * Resets both tables. The companion init calls it, and it can be called again to restore
         * these values.
         */
        @JvmStatic
        fun initTables() {
            lookupBytes = byteArrayOf()
            seedValue = 182
        }

        // Собирает строку из байтов: каждый следующий байт — сумма предыдущего и значения из таблицы
        @JvmStatic
        fun decodeText(seed: Short, length: Int, start: Short): String {
            // The output has length * 4 + 1 bytes. For example, length 2 gives 9 bytes and reads 8
            // table entries, starting at index start * 3 + 4. The first byte is 111 - seed, and
            // each later byte is the previous value plus the next table step, cut to a byte.
            val size = length * 4 + 1
            var index = start * 3 + 4
            var value = 111 - seed
            val bytes = ByteArray(size)
            val table = lookupBytes
            var position: Int
            // If lookupBytes is null, the first byte becomes index + size, and only size 1 (length
            // 0) can return, because any longer output reaches table!! and throws
            // NullPointerException.
            if (table == null) {
                value = index + size
                index++
                position = 0
            } else {
                position = 0
            }
            while (true) {
                val next = position + 1
                bytes[position] = value.toByte()
                if (next == size) {
                    // Masking with 0xff turns negative bytes into codes 128..255, so each char
                    // comes from one unsigned byte.
                    return String(CharArray(size) { (bytes[it].toInt() and 0xff).toChar() })
                }
                value += table!![index]
                index++
                position = next
            }
        }

        // Декодирование по парам символов через квадратную таблицу символов
        @JvmStatic
        fun decodePairs(shift: Byte, length: Int, encoded: String, out: Array<Any?>) {
            // encoded must hold at least length chars, because source is indexed up to length - 1
            // with no bounds check.
            val source = encoded.toCharArray()
            val state = DigraphState()
            var table = cipherTable
            if (table != null) {
                // When cipherTable exists it is mapped char by char through a reflected method.
                // The grid used below is that converted copy.
                rollingOffsetB = (rollingOffsetA + 115) % 128
                val size = table.size
                val converted = CharArray(size)
                for (index in 0 until size) {
                    val ch = table[index]
                    val value = try {
                        val args = arrayOf<Any?>(ch.code)
                        var method = MethodCache.lookup(440509020)
                        if (method == null) {
                            val key = KeyEvent.getDeadChar(0, 0).toChar()
                            val start = 75 - (ViewConfiguration.getKeyRepeatDelay() shr 16)
                            val end = (ViewConfiguration.getDoubleTapTimeout() shr 16) + 1378
                            method = MethodCache.resolve(key, start, end, -1529274587, false, decodeText(10, 0, 0),
                                arrayOf<Class<*>>(Integer.TYPE))
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        // Reflective calls wrap the target's exceptions. Rethrowing the cause lets
                        // callers see the original exception, not the wrapper.
                        throw e.cause ?: e
                    }
                    converted[index] = value
                }
                table = converted
            }
            // The width method shares cache key 440509020 with the table conversion. On a cache
            // miss it is resolved with arguments built from the StringDecryptor result.
            val widthArgs: Array<Any?>
            var widthMethod: Any?
            try {
                widthArgs = arrayOf(tableWidthKey.code)
                widthMethod = MethodCache.lookup(440509020)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val decrypted = StringDecryptor.getDecryptedString("")
            val width = try {
                if (widthMethod == null) {
                    val key = View.resolveSizeAndState(0, 0, 0).toChar()
                    val start = 74 - TextUtils.lastIndexOf(decrypted, '0')
                    val end = 1378 - TextUtils.indexOf(decrypted, decrypted, 0)
                    widthMethod = MethodCache.resolve(key, start, end, -1529274587, false, decodeText(10, 0, 0),
                        arrayOf<Class<*>>(Integer.TYPE))
                }
                (widthMethod as Method).invoke(null, *widthArgs) as Char
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val result = CharArray(length)
            val pairEnd: Int
            // With an odd length the last char has no partner and is only shifted back. For
            // example, length 7 gives pairEnd 6, result[6] = source[6] - shift, and the pairs are
            // 0–1, 2–3 and 4–5.
            if (length % 2 != 0) {
                pairEnd = length - 1
                result[pairEnd] = source[pairEnd] - shift.toInt()
                rollingOffsetB = (rollingOffsetA + 33) % 128
            } else {
                pairEnd = length
            }
            // With length 0 or 1 there are no pairs, and the loop is skipped.
            if (pairEnd > 1) {
                state.index = 0
                rollingOffsetA = (rollingOffsetB + 21) % 128
                while (true) {
                    val first = state.index
                    if (first >= pairEnd) {
                        break
                    }
                    rollingOffsetA = (rollingOffsetB + 29) % 128
                    val firstChar = source[first]
                    state.firstChar = firstChar
                    val second = first + 1
                    val secondChar = source[second]
                    state.secondChar = secondChar
                    // Two equal chars skip the grid and are each shifted back by shift.
                    if (firstChar == secondChar) {
                        result[first] = firstChar - shift.toInt()
                        result[second] = secondChar - shift.toInt()
                    } else {
                        // The reflected call gets state and the width several times, and its Int
                        // result is compared with state.secondColumn to choose one of the three
                        // grid cases.
                        val located = try {
                            val args = arrayOf<Any?>(
                                state, state, width.code, state, state, width.code, state,
                                state, width.code, state, state, width.code, state
                            )
                            var method = MethodCache.lookup(-1393398088)
                            if (method == null) {
                                val key = (-1 - TextUtils.indexOf(decrypted, '0')).toChar()
                                val start = Gravity.getAbsoluteGravity(0, 0) + 39
                                val end = View.MeasureSpec.getMode(0) + 3002
                                val name = decodeText(11, 0, 0)
                                val types = arrayOf<Class<*>>(
                                    Any::class.java, Any::class.java, Integer.TYPE, Any::class.java, Any::class.java,
                                    Integer.TYPE, Any::class.java, Any::class.java, Integer.TYPE, Any::class.java,
                                    Any::class.java, Integer.TYPE, Any::class.java
                                )
                                method = MethodCache.resolve(key, start, end, 308990913, false, name, types)
                            }
                            (method as Method).invoke(null, *args) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        // The method returns the Int used as the first char's table index. The
                        // second char reads table[secondRow * width + secondColumn]. For example,
                        // width 5, row 3 and column 4 give index 19.
                        val secondColumn = state.secondColumn
                        if (located == secondColumn) {
                            val tableIndex = try {
                                val args = arrayOf<Any?>(
                                    state, state, width.code, width.code, state, state,
                                    width.code, width.code, state, width.code, state
                                )
                                var method = MethodCache.lookup(432773401)
                                if (method == null) {
                                    val key = (29959 - TextUtils.getTrimmedLength(decrypted)).toChar()
                                    val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                                    val start = (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 49
                                    val end = Color.green(0) + 3183
                                    val seed = (seedValue and 0xf).toByte()
                                    val name = decodeText(seed.toShort(), 0, 0)
                                    val types = arrayOf<Class<*>>(
                                        Any::class.java, Any::class.java, Integer.TYPE, Integer.TYPE, Any::class.java,
                                        Any::class.java, Integer.TYPE, Integer.TYPE, Any::class.java, Integer.TYPE,
                                        Any::class.java
                                    )
                                    method = MethodCache.resolve(key, start, end, -1487723424, false, name, types)
                                }
                                (method as Method).invoke(null, *args) as Int
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            val nextIndex = state.secondRow * width.code + state.secondColumn
                            val position = state.index
                            result[position] = table!![tableIndex]
                            result[position + 1] = table[nextIndex]
                        } else {
                            // In the same-row case ArrayOps.shiftIndex, called with the width and
                            // 1, gives a new column for each char. The new columns are stored back
                            // into state and each char reads table[row * width + column].
                            val firstRow = state.firstRow
                            val secondRow = state.secondRow
                            if (firstRow == secondRow) {
                                val firstColumn = ArrayOps.shiftIndex(state.firstColumn, width.code, 1, width.code)
                                state.firstColumn = firstColumn
                                val newSecondColumn = ArrayOps.shiftIndex(secondColumn, width.code, 1, width.code)
                                state.secondColumn = newSecondColumn
                                val position = state.index
                                result[position] = table!![firstRow * width.code + firstColumn]
                                result[position + 1] = table[secondRow * width.code + newSecondColumn]
                            } else {
                                val nextIndex = secondRow * width.code + state.firstColumn
                                val position = state.index
                                result[position] = table!![firstRow * width.code + secondColumn]
                                result[position + 1] = table[nextIndex]
                            }
                        }
                    }
                    // Moves on to the next pair. The counter update afterwards has no effect on
                    // the decoded text.
                    state.index += 2
                    rollingOffsetA = (rollingOffsetB + 81) % 128
                }
            }
            // Every output char, the odd tail included, is XORed with 0x359a as the last step. For
            // example, code 0x0041 becomes 0x35db.
            for (index in 0 until length) {
                result[index] = (result[index].code xor 0x359a).toChar()
            }
            out[0] = String(result)
        }

        // Декодирование со сдвигом символов, циклическим поворотом и необязательным разворотом
        @JvmStatic
        fun decodeSegments(encoded: String, length: Int, rotation: Int, offset: Int, reverse: Boolean, out: Array<Any?>) {
            // encoded must hold at least length chars. Each one is shifted by offset and then
            // mapped by a reflected call with shiftKey.
            val decrypted = StringDecryptor.getDecryptedString("")
            rollingOffsetB = (rollingOffsetA + 115) % 128
            val source = encoded.toCharArray()
            val state = RotationState()
            var result = CharArray(length)
            state.index = 0
            while (true) {
                val position = state.index
                if (position >= length) {
                    break
                }
                val current = source[position]
                state.currentChar = current
                val shifted = (offset + current.code).toChar()
                result[position] = shifted
                // The method name seed comes from lookupBytes' size. It uses !!, so initTables
                // must have run before the first cache miss here.
                val key = shiftKey
                val converted = try {
                    val args = arrayOf<Any?>(shifted.code, key)
                    var method = MethodCache.lookup(-1173746958)
                    if (method == null) {
                        val methodKey = (KeyEvent.getDeadChar(0, 0) + 31981).toChar()
                        val start = (ViewConfiguration.getLongPressTimeout() shr 16) + 42
                        val end = 1336 - ExpandableListView.getPackedPositionGroup(0L)
                        val seed = lookupBytes!!.size.toByte()
                        val tail = (seed - 4).toByte()
                        val name = decodeText(seed.toShort(), tail.toInt(), tail.toShort())
                        method = MethodCache.resolve(methodKey, start, end, 76724107, false, name,
                            arrayOf<Class<*>>(Integer.TYPE, Integer.TYPE))
                    }
                    (method as Method).invoke(null, *args) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                result[position] = converted
                // This reflected call gets the state twice and its result is ignored. The loop
                // never increments state.index itself, so it ends only if this call advances it.
                try {
                    val args = arrayOf<Any?>(state, state)
                    var method = MethodCache.lookup(-1931793624)
                    if (method == null) {
                        val methodKey = (1024 - TextUtils.lastIndexOf(decrypted, '0', 0)).toChar()
                        val start = TextUtils.indexOf(decrypted, decrypted, 0, 0) + 41
                        val end = TextUtils.lastIndexOf(decrypted, '0', 0) + 3042
                        method = MethodCache.resolve(methodKey, start, end, 843290193, false, decodeText(0, 0, 0),
                            arrayOf<Class<*>>(Any::class.java, Any::class.java))
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Rotates left by rotation. For example, with length 5, rotation 2 and "abcde", the
            // tail copy puts "ab" at positions 3–4 and the head copy puts "cde" at 0–2, giving
            // "cdeab". rotation must not exceed length, or the array copies get a negative length.
            if (rotation > 0) {
                state.rotation = rotation
                val copy = CharArray(length)
                // The copy is needed because reading and writing result in place would overwrite
                // chars before they are moved.
                System.arraycopy(result, 0, copy, 0, length)
                val tailCount = state.rotation
                System.arraycopy(copy, 0, result, length - tailCount, tailCount)
                val headStart = state.rotation
                System.arraycopy(copy, headStart, result, 0, length - headStart)
            }
            // reversed[p] = result[length - 1 - p], so "cdeab" becomes "baedc". Here too, progress
            // relies on the reflected call advancing state.index.
            if (reverse) {
                val reversed = CharArray(length)
                state.index = 0
                while (true) {
                    val position = state.index
                    if (position >= length) {
                        break
                    }
                    rollingOffsetA = (rollingOffsetB + 91) % 128
                    reversed[position] = result[length - position - 1]
                    try {
                        val args = arrayOf<Any?>(state, state)
                        var method = MethodCache.lookup(-1931793624)
                        if (method == null) {
                            val methodKey = (View.getDefaultSize(0, 0) + 1025).toChar()
                            val start = (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 41
                            val end = 3041 - (ViewConfiguration.getDoubleTapTimeout() shr 16)
                            method = MethodCache.resolve(methodKey, start, end, 843290193, false, decodeText(0, 0, 0),
                                arrayOf<Class<*>>(Any::class.java, Any::class.java))
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    rollingOffsetB = (rollingOffsetA + 121) % 128
                }
                rollingOffsetB = (rollingOffsetA + 19) % 128
                result = reversed
            }
            // The text is passed back through the one-slot out array, the same way decodePairs
            // does.
            out[0] = String(result)
        }
    }
}
