/*
 * Defines a checked exception carrying an optional message, cause and integer code, and renders
 * them in toString with separator text produced by the companion's decode routine. Decode shifts
 * each input character by an offset and runs it through a reflectively resolved static two-int
 * method with CHAR_KEY. A second reflected method advances the shared CipherState after each
 * character. The result is then optionally rotated and reversed. Both method handles come from
 * MethodCache.lookup, and only when that returns null are they resolved with a name built by
 * methodName from NAME_TABLE.
 */
package com.zenmebex.liveness.sdk.exceptions

import android.graphics.Color
import android.media.AudioTrack
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.zenmebex.internal.CipherState
import com.zenmebex.internal.MethodCache
import java.lang.reflect.Method
import app.security.StringDecryptor

/**
 * Primary constructor whose values back the final message, cause and getCode, so subclasses cannot
 * substitute their own values.
 */
open class LivenessException(
    private val errorMessage: String? = null,
    private val errorCause: Throwable? = null,
    private val errorCode: Int? = null,
) : Exception(
    /* message = */ errorMessage,
    /* cause = */ errorCause
) {

    private val detail: String? = null

    /**
     * Secondary form takes the code before the message and always leaves the cause null.
     */
    constructor(code: Int?, message: String?) : this(
        errorMessage = message,
        errorCause = null,
        errorCode = code
    )

    /**
     * Final, so any subclass reports exactly the message given at construction, never a derived
     * one.
     */
    final override val message: String?
        get() = errorMessage

    final override val cause: Throwable?
        get() = errorCause

    fun getCode(): Int? = errorCode

    /**
     * Pieces are appended in a fixed order: detail, then the code wrapped between two decoded
     * strings, then the message followed by a decoded separator; when every part is null the
     * result is an empty string.
     */
    final override fun toString(): String {
        return buildString {
            detail?.let {
                append(it)
                val maxVolume = AudioTrack.getMaxVolume()
                append(
                    decode(
                        "",
                        (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 1,
                        1 - (ViewConfiguration.getMaximumFlingVelocity() shr 16),
                        185 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24),
                        true
                    )
                )
            }
            // The code is joined to its decoded prefix by string concatenation, so an Int such as
            // 42 is appended as its decimal text.
            errorCode?.let {
                append(
                    decode(
                        "",
                        11 - (ViewConfiguration.getWindowTouchSlop() shr 8),
                        11 - SystemClock.currentThreadTimeMillis().compareTo(-1L),
                        (ViewConfiguration.getLongPressTimeout() shr 16) + 268,
                        false
                    ) + it
                )
                append(
                    decode(
                        "",
                        1 - (ViewConfiguration.getFadingEdgeLength() shr 16),
                        1 - (ViewConfiguration.getDoubleTapTimeout() shr 16),
                        233 - AndroidCharacter.getMirror('0').code,
                        false
                    )
                )
            }
            // The message part uses errorMessage and falls back to the cause's own message only
            // when errorMessage is null; marker feeds only the length of the trailing separator.
            val marker = StringDecryptor.decrypt("")
            (message ?: cause?.message)?.let {
                append(it)
                append(
                    decode(
                        "",
                        -TextUtils.lastIndexOf(marker, '0'),
                        1 - View.MeasureSpec.makeMeasureSpec(0, 0),
                        186 - SystemClock.elapsedRealtime().compareTo(0L),
                        false
                    )
                )
            }
        }
    }

    companion object {
        // Second argument handed to the per-character transform.
        private const val CHAR_KEY = 1463744879

        // Bytes from which the reflectively looked-up method names are built.
        private val NAME_TABLE = byteArrayOf()

        /**
         * Builds a string of 1 - 2 * lengthSeed bytes: the first byte is valueSeed * 4 + 107, and
         * each later byte adds the next NAME_TABLE entry, starting at index 4 - 3 * start.
         */
        private fun methodName(lengthSeed: Byte, valueSeed: Byte, start: Int): String {
            var position = 3 - start * 3
            var value = valueSeed * 4 + 107
            val doubled = lengthSeed * 2
            val bytes = ByteArray(1 - doubled)
            val last = 0 - doubled
            var index = 0
            while (true) {
                bytes[index] = value.toByte()
                if (index == last) {
                    // Each byte is masked with 0xff, so it becomes a char in 0..255 rather than a
                    // negative value.
                    return String(CharArray(bytes.size) { (bytes[it].toInt() and 0xff).toChar() })
                }
                position++
                index++
                value += NAME_TABLE[position]
            }
        }

        // Decodes an obfuscated literal: shifts each char, transforms it reflectively,
        // then optionally rotates and reverses the result.
        private fun decode(text: String, length: Int, rotation: Int, offset: Int, reverse: Boolean): String {
            try {
                val source = text.toCharArray()
                val state = CipherState()
                // Result is a var because the reverse step replaces it with a new array.
                var result = CharArray(length)
                state.index = 0
                // Nothing in this loop increments state.index directly; it ends only because the
                // reflected advance call moves the index forward.
                while (state.index < length) {
                    val position = state.index
                    state.current = source[position]
                    val shifted = (offset + state.current.code).toChar()
                    result[position] = shifted
                    // The cached handle is reused when present, and resolve runs only on a cache
                    // miss.
                    var transform = MethodCache.lookup(-1173746958)
                    if (transform == null) {
                        transform = MethodCache.resolve(
                            (31980 - KeyEvent.getModifierMetaStateMask().toByte()).toChar(),
                            42 - (ViewConfiguration.getFadingEdgeLength() shr 16),
                            Color.green(0) + 1336,
                            76724107,
                            false,
                            methodName(0, 0, 0),
                            arrayOf<Class<*>?>(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        )
                    }
                    // Overwrites the shifted char stored just above with the transform's output;
                    // the call is static (null receiver) and takes the char code plus CHAR_KEY.
                    result[position] = (transform as Method).invoke(null, shifted.code, CHAR_KEY) as Char
                    var advance = MethodCache.lookup(-1931793624)
                    if (advance == null) {
                        advance = MethodCache.resolve(
                            (ExpandableListView.getPackedPositionChild(0L) + 1026).toChar(),
                            41 - View.getDefaultSize(0, 0),
                            3041 - (ViewConfiguration.getKeyRepeatDelay() shr 16),
                            843290193,
                            false,
                            methodName(0, 1, 0),
                            arrayOf<Class<*>?>(Any::class.java, Any::class.java)
                        )
                    }
                    (advance as Method).invoke(null, state, state)
                }
                // The rotation is applied only when it is positive, so zero or negative values
                // leave the order unchanged.
                if (rotation > 0) {
                    state.rotation = rotation
                    val copy = CharArray(length)
                    System.arraycopy(result, 0, copy, 0, length)
                    // Together with the next copy this rotates left: for "abcde" with rotation 2,
                    // "ab" moves to the end and "cde" to the front, giving "cdeab".
                    System.arraycopy(copy, 0, result, length - state.rotation, state.rotation)
                    System.arraycopy(copy, state.rotation, result, 0, length - state.rotation)
                }
                // Builds a mirrored copy, so "abc" becomes "cba"; the index is again advanced only
                // by the reflected call.
                if (reverse) {
                    val reversed = CharArray(length)
                    state.index = 0
                    while (state.index < length) {
                        reversed[state.index] = result[length - state.index - 1]
                        var advance = MethodCache.lookup(-1931793624)
                        if (advance == null) {
                            advance = MethodCache.resolve(
                                ((ViewConfiguration.getKeyRepeatDelay() shr 16) + 1025).toChar(),
                                Color.green(0) + 41,
                                3041 - View.MeasureSpec.getMode(0),
                                843290193,
                                false,
                                methodName(0, 1, 0),
                                arrayOf<Class<*>?>(Any::class.java, Any::class.java)
                            )
                        }
                        (advance as Method).invoke(null, state, state)
                    }
                    result = reversed
                }
                // intern returns the pooled instance, so equal decoded strings share one object.
                return String(result).intern()
            } catch (t: Throwable) {
                // Reflective invoke wraps thrown errors, so the underlying cause is rethrown when
                // present, and the throwable itself otherwise.
                throw t.cause ?: t
            }
        }
    }
}
