/*
 * Provides helpers for dp/px conversion, whole-string regex matching, locale-specific contexts and
 * Base64 decoding. decodeBase64Unwrapped decodes UTF-8 text, then strips a prefix and suffix that
 * it builds at run time through decryptString. decryptString walks the data one character at a
 * time. For each position it calls helper methods that ReflectionCache looks up or resolves, and
 * these helpers share a single StringCipherState. That state carries the current position and the
 * character each mixing step produces, and the result comes back through a one-element out array.
 */
package com.zenmebex.internal

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.media.AudioTrack
import android.os.SystemClock
import android.text.TextUtils
import android.util.Base64
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import app.security.StringDecryptor
import java.lang.reflect.Method
import java.nio.charset.StandardCharsets
import java.util.Locale

/**
 * SEED_LONG, SEED_INT and SEED_CHAR are each XORed with this mask in decryptString, and the three
 * results are folded into every decoded character.
 */
private const val KEY_MASK = 0x96bc7569fff01feL
private const val SEED_LONG = -5053733479358898365L
private const val SEED_INT = -1610677762
private const val SEED_CHAR = '\u01fe'
private const val NAME_SEED = 70
/**
 * decodeMemberName reads this as a sequence of byte deltas, adding one per output character; a
 * null table changes the starting value instead.
 */
private val nameTable: ByteArray? = byteArrayOf()

/**
 * Multiplies by the display density, for example 16 dp at density 2.0 gives 32f.
 */
internal fun Int.dpToPx(context: Context): Float =
    context.resources.displayMetrics.density * this

/**
 * toInt truncates toward zero, so 3 dp at density 1.5 gives 4.5f and then 4.
 */
internal fun Int.dpToPxInt(context: Context): Int = dpToPx(context).toInt()

/**
 * Inverse of dpToPx: 48 px at density 3.0 gives 16f; division is in Float, so fractions are kept.
 */
internal fun Int.pxToDp(context: Context): Float =
    this / context.resources.displayMetrics.density

internal fun Float.scaleByDensity(context: Context): Float =
    this * context.resources.displayMetrics.density

/**
 * matches requires the whole input to fit, so Regex("\\d+") accepts "123" but rejects "a123".
 */
internal fun Regex.accepts(input: CharSequence): Boolean = matches(input)

@SuppressLint("AppBundleLocaleChanges")
internal fun Context.withLocale(locale: Locale?): Context = if (locale != null) {
    val configuration = Configuration(resources.configuration)
    configuration.setLocale(locale)

    createConfigurationContext(configuration)
} else {
    this
}

/**
 * Base64.DEFAULT tolerates embedded line breaks, and malformed input throws
 * IllegalArgumentException.
 */
internal fun String.decodeBase64(): ByteArray = Base64.decode(this, Base64.DEFAULT)

private fun String.decodeBase64ToString(): String = String(decodeBase64(), Charsets.UTF_8)

// Decodes the Base64 payload, drops trailing newlines and strips the surrounding markers.
internal fun String.decodeBase64Unwrapped(): String {
    // Only trailing '\n' characters are removed; a trailing '\r' would stay.
    val text = decodeBase64ToString().trimEnd('\n')

    val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
    // The ViewConfiguration value enters the shift only through its sign (-1, 0 or 1), so the
    // shift can vary by at most one either way.
    val prefixShift = 2126838859 -
        (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1)
    val prefixSalt = ((ViewConfiguration.getScrollBarSize() shr 8) + 13298).toChar()
    val prefixOut = arrayOfNulls<Any>(1)
    decryptString(prefixShift, "", "", "", prefixSalt, prefixOut)
    // intern returns the canonical String instance for these contents.
    val prefix = (prefixOut[0] as String).intern()

    val suffixShift = 1201352656 - (ViewConfiguration.getEdgeSlop() shr 16)
    val elapsedRealtime = SystemClock.elapsedRealtime()
    val suffixSalt = ((if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1) - 1).toChar()
    val suffixOut = arrayOfNulls<Any>(1)
    decryptString(suffixShift, "", "", "", suffixSalt, suffixOut)
    val suffix = (suffixOut[0] as String).intern()

    // Both markers are removed only if the text starts with the prefix and ends with the suffix
    // without overlap; otherwise the text is returned unchanged, for example "[x]" with "[" and
    // "]" gives "x" but "[x" stays "[x".
    return text.removeSurrounding(prefix, suffix)
}

// Builds a short member name from the name table.
private fun decodeMemberName(base: Byte, offset: Int, count: Short): String {
    // position is incremented before each table read, so the first delta comes from table[offset +
    // 5].
    var position = offset + 4
    val doubled = count * 2
    val table = nameTable
    var value = 114 - base
    // The output length is 1 - 2·count, so a count of 0 yields a single character computed from
    // base alone, without reading the table.
    val bytes = ByteArray(1 - doubled)
    val last = 0 - doubled
    var index = 0
    if (table == null) {
        value = last + position
    }
    while (true) {
        position++
        bytes[index] = value.toByte()
        val next = index + 1
        if (index == last) {
            // ISO_8859_1 maps each byte to exactly one char, so negative bytes become chars
            // 128–255.
            return String(bytes, StandardCharsets.ISO_8859_1)
        }
        value += table!![position]
        index = next
    }
}

// Reconstructs an obfuscated string constant; the per-character steps are
// delegated to helpers resolved reflectively through ReflectionCache.
private fun decryptString(shift: Int, data: String?, table: String?, key: String?, salt: Char, out: Array<Any?>) {
    // A null key, table or data triggers the !! checks below and throws NullPointerException.
    val keyChars = key?.toCharArray()
    val tableChars = table?.toCharArray()
    val dataChars = data?.toCharArray()
    val state = StringCipherState()
    val keyLength = keyChars!!.size
    val keyCopy = CharArray(keyLength)
    val tableLength = tableChars!!.size
    val tableCopy = CharArray(tableLength)
    System.arraycopy(keyChars, 0, keyCopy, 0, keyLength)
    System.arraycopy(tableChars, 0, tableCopy, 0, tableLength)
    // The salt alters only the first key character, and the shift alters only the third table
    // character.
    keyCopy[0] = (keyCopy[0].code xor salt.code).toChar()
    tableCopy[2] = tableCopy[2] + shift.toChar().code
    val dataLength = dataChars!!.size
    val decoded = CharArray(dataLength)
    // The loop is driven by state.position, which the helper methods receive as part of the shared
    // state.
    state.position = 0
    while (state.position < dataLength) {
        var indexMethod = try {
            // lookup returns a cached Method or null; on null the Method is resolved from the seed
            // values and then invoked with the state.
            ReflectionCache.lookup(539989520)
        } catch (e: Throwable) {
            // Rethrowing the cause unwraps reflection wrappers, so the helper's own exception
            // surfaces to the caller.
            throw e.cause ?: e
        }
        val noise = StringDecryptor.getDecryptedString("")
        val tableIndex = try {
            if (indexMethod == null) {
                val seedChar = (43198 - (ViewConfiguration.getFadingEdgeLength() shr 16)).toChar()
                val seedA = 35 - TextUtils.getTrimmedLength(noise)
                val timeout = ViewConfiguration.getGlobalActionKeyTimeout()
                indexMethod = ReflectionCache.resolve(
                    seedChar, seedA,
                    (if (timeout < 0L) -1 else if (timeout == 0L) 0 else 1) + 241,
                    -1632162967, false, StringDecryptor.getDecryptedString(""),
                    arrayOf<Class<*>>(Any::class.java)
                )
            }
            (indexMethod as Method).invoke(null, state) as Int
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        val slotIndex = try {
            var slotMethod = ReflectionCache.lookup(41683385)
            if (slotMethod == null) {
                val seedChar = (View.resolveSize(0, 0) + 47939).toChar()
                val seedA = (ViewConfiguration.getJumpTapTimeout() shr 16) + 42
                val seedB = ExpandableListView.getPackedPositionChild(0L) + 3525
                val nameBase = (NAME_SEED and 0xb).toByte()
                val nameOffset = (nameBase - 3).toByte()
                slotMethod = ReflectionCache.resolve(
                    seedChar, seedA, seedB, -1125862208, false,
                    decodeMemberName(nameBase, nameOffset.toInt(), (nameOffset + 1).toByte().toShort()),
                    arrayOf<Class<*>>(Any::class.java)
                )
            }
            (slotMethod as Method).invoke(null, state) as Int
        } catch (e: Throwable) {
            throw e.cause ?: e
        }

        // position % 4 cycles through the first four key characters; a key char with code 2 gives
        // 65436.
        val scaledKey = keyCopy[state.position % 4].code * 32718
        val tableChar = tableCopy[tableIndex]
        try {
            var mixMethod = ReflectionCache.lookup(-1293735170)
            if (mixMethod == null) {
                val seedChar = (34362 - (ViewConfiguration.getDoubleTapTimeout() shr 16)).toChar()
                val minVolume = AudioTrack.getMinVolume()
                val seedA = (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 44
                val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
                val seedB = (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1) + 1491
                val nameBase = 1.toByte()
                val nameOffset = (-nameBase).toByte()
                val name = decodeMemberName(nameBase, nameOffset.toInt(), (nameOffset + 1).toByte().toShort())
                mixMethod = ReflectionCache.resolve(
                    seedChar, seedA, seedB, 209426311, false, name,
                    arrayOf<Class<*>>(Any::class.java, Int::class.java, Int::class.java)
                )
            }
            (mixMethod as Method).invoke(null, state, scaledKey, tableChar.code)
        } catch (e: Throwable) {
            throw e.cause ?: e
        }

        val scaledSlot = keyCopy[slotIndex].code * 32718
        val slotChar = tableCopy[tableIndex]
        val replacement = try {
            var charMethod = ReflectionCache.lookup(812944297)
            if (charMethod == null) {
                val seedChar = TextUtils.indexOf(noise, noise, 0).toChar()
                val seedA = 38 - TextUtils.lastIndexOf(noise, '0', 0, 0)
                val seedB = (ViewConfiguration.getWindowTouchSlop() shr 8) + 652
                val nameBase = 0.toByte()
                val nameOffset = (nameBase - 1).toByte()
                val name = decodeMemberName(nameBase, nameOffset.toInt(), (nameOffset + 1).toByte().toShort())
                charMethod = ReflectionCache.resolve(
                    seedChar, seedA, seedB, -1897122096, false, name,
                    arrayOf<Class<*>>(Int::class.java, Int::class.java)
                )
            }
            (charMethod as Method).invoke(null, scaledSlot, slotChar.code) as Char
        } catch (e: Throwable) {
            throw e.cause ?: e
        }

        // Writing back into the table and key means later positions see values changed by earlier
        // ones, so the characters must be processed in order.
        tableCopy[slotIndex] = replacement
        val current = state.current
        keyCopy[slotIndex] = current
        val position = state.position
        // The three constant terms are the same for every character, so each output depends only
        // on state.current and the data character; the result is cut to 16 bits by
        // toInt().toChar().
        decoded[position] = (current.code.toLong() xor dataChars[position].code.toLong() xor
            (SEED_LONG xor KEY_MASK) xor
            (SEED_INT.toLong() xor KEY_MASK).toInt().toLong() xor
            (SEED_CHAR.code.toLong() xor KEY_MASK).toInt().toChar().code.toLong()).toInt().toChar()
        state.position = position + 1
    }
    // The decoded text is passed back through out[0], and callers cast it to String.
    out[0] = String(decoded)
}
