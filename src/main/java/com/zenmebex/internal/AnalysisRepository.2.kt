package com.zenmebex.internal

import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.ViewConfiguration
import batch.AnalysisBatch
import com.zenmebex.liveness.sdk.network.ApiClient
import java.lang.reflect.Method
import app.security.StringDecryptor

/**
 * The companion functions below hold no reference to apiClient or sessionProvider. Only instance
 * code could use them.
 */
class AnalysisRepository(
    private val apiClient: ApiClient,
    private val sessionProvider: SessionProvider
) {

    companion object {

        private var decodeTable: ByteArray? = null
        private var folderMetaChars: CharArray? = null
        private var mediaSetIndex: Int = 0
        private var oneFlag: Int = 0
        private var stateA: Int = 0
        private var statusIndex: Int = 0
        private var successIndex: Int = 0

        /**
         * params holds [offset, length, charShift, rotation], and the result goes into out[0]. If
         * folderMetaChars is null, the arraycopy below throws NullPointerException. offset +
         * length must fit inside the alphabet.
         */
        private fun decodeString(reverse: Boolean, input: String?, params: IntArray, out: Array<Any?>) {
            var source: Any? = input
            val stubText = StringDecryptor.getDecryptedString("}y")
            val entryBranch = oneFlag + 71
            // Every `% 128` keeps these companion counters in 0..127. They are shared by all
            // instances and calls, and nothing here guards them with a lock.
            stateA = entryBranch % 128
            if (entryBranch % 2 == 0) {
                // This branch always ends in an ArithmeticException
                @Suppress("DIVISION_BY_ZERO", "UNUSED_VARIABLE")
                val trap = 23 / 0
                if (input != null) {
                    source = input.toByteArray(charset(StringDecryptor.getDecryptedString("~\u007frx")))
                }
            } else if (input != null) {
                source = input.toByteArray(charset(StringDecryptor.getDecryptedString("~\u007frx")))
            }
            // When input is null, `bytes` is null and the per-char pass is skipped. The result is
            // then the alphabet window, shifted and reordered only by the steps below.
            val bytes = source as ByteArray?
            val cursor = CipherCursor()
            val offset = params[0]
            val length = params[1]
            val charShift = params[2]
            val rotation = params[3]
            // Each char is mapped into a fresh array, and folderMetaChars itself is left
            // untouched. This means the mapping runs again on every call.
            var alphabet = folderMetaChars
            if (alphabet != null) {
                val size = alphabet.size
                val decodedAlphabet = CharArray(size)
                for (index in 0 until size) {
                    val original = alphabet[index]
                    val value: Char
                    try {
                        // Helper methods are resolved reflectively and cached by id
                        val args = arrayOf<Any?>(original.code)
                        // A helper Method is looked up by a numeric id and resolved only when that
                        // lookup misses. Later calls reuse the cached Method.
                        var method = ReflectionCache.cached(1445849887)
                        if (method == null) {
                            method = ReflectionCache.resolve(
                                KeyEvent.getDeadChar(0, 0).toChar(),
                                41 - KeyEvent.getDeadChar(0, 0),
                                (ViewConfiguration.getTapTimeout() shr 16) + 399,
                                -390769050,
                                false,
                                StringDecryptor.getDecryptedString("~\u007fry"),
                                arrayOf<Class<*>>(Int::class.java)
                            )
                        }
                        value = (method as Method).invoke(null, *args) as Char
                    } catch (th: Throwable) {
                        // Method.invoke wraps the helper's own exception in an
                        // InvocationTargetException. The cause is rethrown so callers see the
                        // original exception. When there is no cause, the throwable is rethrown as
                        // is.
                        throw (th.cause ?: th)
                    }
                    decodedAlphabet[index] = value
                }
                alphabet = decodedAlphabet
            }
            var chars = CharArray(length)
            // This takes a window of the alphabet. For example, offset 5 and length 3 copy
            // alphabet[5], alphabet[6] and alphabet[7].
            System.arraycopy(alphabet, offset, chars, 0, length)
            if (bytes != null) {
                val decoded = CharArray(length)
                cursor.index = 0
                var previous = '\u0000'
                while (true) {
                    val position = cursor.index
                    if (position >= length) {
                        chars = decoded
                        break
                    }
                    if (bytes[position] == 1.toByte()) {
                        val current = chars[position]
                        val value: Char
                        try {
                            val args = arrayOf<Any?>(current.code, previous.code)
                            var method = ReflectionCache.cached(2035842753)
                            if (method == null) {
                                val zeroLength = PointF.length(0.0f, 0.0f)
                                val keyChar = (if (zeroLength > 0.0f) 1 else if (zeroLength == 0.0f) 0 else -1).toChar()
                                val lengthValue = KeyEvent.normalizeMetaState(0) + 38
                                val threadTime = SystemClock.currentThreadTimeMillis()
                                val offsetValue = (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1) + 1179
                                val first: Byte = -1
                                val second = (-first).toByte()
                                val name = decodeBytes(first, second.toInt(), (second - 1).toByte())
                                val types = arrayOf<Class<*>>(Int::class.java, Int::class.java)
                                method = ReflectionCache.resolve(keyChar, lengthValue, offsetValue, -943668296, false, name, types)
                            }
                            value = (method as Method).invoke(null, *args) as Char
                        } catch (th: Throwable) {
                            throw (th.cause ?: th)
                        }
                        decoded[position] = value
                    } else {
                        val current = chars[position]
                        val value: Char
                        try {
                            val args = arrayOf<Any?>(current.code, previous.code)
                            var method = ReflectionCache.cached(-2024277565)
                            if (method == null) {
                                val keyChar = TextUtils.getOffsetBefore(stubText, 0).toChar()
                                val lengthValue = TextUtils.getOffsetBefore(stubText, 0) + 41
                                val offsetValue = ImageFormat.getBitsPerPixel(0) + 3776
                                val first: Byte = -1
                                val second = (first + 3).toByte()
                                val name = decodeBytes(first, second.toInt(), (second - 2).toByte())
                                val types = arrayOf<Class<*>>(Int::class.java, Int::class.java)
                                method = ReflectionCache.resolve(keyChar, lengthValue, offsetValue, 969884858, false, name, types)
                            }
                            value = (method as Method).invoke(null, *args) as Char
                        } catch (th: Throwable) {
                            throw (th.cause ?: th)
                        }
                        decoded[position] = value
                    }
                    // The helper called below gets the cursor twice and is the only step in this
                    // loop body that changes cursor.index, so `previous` must be read before it
                    // runs. If that helper did not advance the cursor, this loop would never reach
                    // `length`.
                    previous = decoded[cursor.index]
                    try {
                        val args = arrayOf<Any?>(cursor, cursor)
                        var method = ReflectionCache.cached(-1002648423)
                        if (method == null) {
                            val keyChar = ((ViewConfiguration.getScrollBarSize() shr 8) + 47485).toChar()
                            val lengthValue = (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 36
                            val offsetValue = Color.blue(0) + 984
                            val first: Byte = -1
                            val second = (first + 4).toByte()
                            method = ReflectionCache.resolve(
                                keyChar, lengthValue, offsetValue, 2057597408, false,
                                decodeBytes(first, second.toInt(), (second - 3).toByte()),
                                arrayOf<Class<*>>(Any::class.java, Any::class.java)
                            )
                        }
                        (method as Method).invoke(null, *args)
                    } catch (th: Throwable) {
                        throw (th.cause ?: th)
                    }
                }
            }
            if (rotation > 0) {
                val rotationBranch = oneFlag + 71
                stateA = rotationBranch % 128
                if (rotationBranch % 2 == 0) {
                    val copy = CharArray(length)
                    System.arraycopy(chars, 1, copy, 0, length)
                    System.arraycopy(copy, 0, chars, length / rotation, rotation)
                    System.arraycopy(copy, rotation, chars, 1, length * rotation)
                } else {
                    val copy = CharArray(length)
                    System.arraycopy(chars, 0, copy, 0, length)
                    // This rotates left by `rotation`. For example, length 5 and rotation 2 turn
                    // "abcde" into "cdeab". rotation must not exceed length, or split goes
                    // negative.
                    val split = length - rotation
                    System.arraycopy(copy, 0, chars, split, rotation)
                    System.arraycopy(copy, rotation, chars, 0, split)
                }
            }
            if (reverse) {
                oneFlag = (stateA + 99) % 128
                val reversed = CharArray(length)
                var position = 0
                while (true) {
                    cursor.index = position
                    position = cursor.index
                    if (position >= length) {
                        break
                    }
                    val reverseBranch = stateA + 105
                    oneFlag = reverseBranch % 128
                    if (reverseBranch % 2 != 0) {
                        reversed[position] = chars[length + position]
                        continue
                    }
                    // Position i reads from the mirrored slot. With length 4, position 0 takes
                    // chars[3] and position 3 takes chars[0].
                    reversed[position] = chars[length - position - 1]
                    position++
                }
                chars = reversed
            }
            if (charShift > 0) {
                oneFlag = (stateA + 97) % 128
                var position = 0
                while (true) {
                    cursor.index = position
                    position = cursor.index
                    if (position >= length) {
                        break
                    }
                    chars[position] -= params[2]
                    position++
                }
            }
            // out must have at least one slot; this is its only result channel.
            out[0] = String(chars)
        }

        /**
         * input must hold at least `length` chars. A null input works only with length 0, which
         * yields an empty string. Any other length throws at the `chars!!` dereference.
         */
        private fun decodeChars(input: String?, length: Int, rotation: Int, delta: Int, reverse: Boolean, out: Array<Any?>) {
            var entryBranch = (stateA + 33) % 128
            oneFlag = entryBranch
            val source: Any?
            if (input != null) {
                entryBranch += 13
                stateA = entryBranch % 128
                source = input.toCharArray()
            } else {
                source = input
            }
            val chars = source as CharArray?
            val cursor = ShiftCursor()
            var decoded = CharArray(length)
            cursor.index = 0
            while (true) {
                val position = cursor.index
                val stubText = StringDecryptor.getDecryptedString("}y")
                // The stub string is fetched on every pass but only used when resolving a helper
                // after a cache miss.
                if (position >= length) {
                    if (rotation > 0) {
                        oneFlag = (stateA + 67) % 128
                        cursor.shift = rotation
                        val copy = CharArray(length)
                        System.arraycopy(decoded, 0, copy, 0, length)
                        val firstShift = cursor.shift
                        // This is the same left rotation as in decodeString, taken by
                        // cursor.shift. The last `shift` slots receive the head, and the rest move
                        // to the front.
                        System.arraycopy(copy, 0, decoded, length - firstShift, firstShift)
                        val secondShift = cursor.shift
                        System.arraycopy(copy, secondShift, decoded, 0, length - secondShift)
                    }
                    if (reverse) {
                        val reverseBranch = stateA + 89
                        oneFlag = reverseBranch % 128
                        val reversed: CharArray
                        val start: Int
                        if (reverseBranch % 2 != 0) {
                            reversed = CharArray(length)
                            start = 1
                        } else {
                            reversed = CharArray(length)
                            start = 0
                        }
                        cursor.index = start
                        while (true) {
                            val index = cursor.index
                            if (index >= length) {
                                decoded = reversed
                                break
                            }
                            oneFlag = (stateA + 5) % 128
                            // Each slot is filled from its mirror index, counted from the end of
                            // `decoded`.
                            reversed[index] = decoded[length - index - 1]
                            try {
                                val args = arrayOf<Any?>(cursor, cursor)
                                var method = ReflectionCache.cached(-1931793624)
                                if (method == null) {
                                    val keyChar = (KeyEvent.keyCodeFromString(stubText) + 1025).toChar()
                                    val lengthValue = 40 - MotionEvent.axisFromString(stubText)
                                    val offsetValue = TextUtils.getOffsetBefore(stubText, 0) + 3041
                                    val first: Byte = -1
                                    val second = (first + 1).toByte()
                                    method = ReflectionCache.resolve(
                                        keyChar, lengthValue, offsetValue, 843290193, false,
                                        decodeBytes(first, second.toInt(), second),
                                        arrayOf<Class<*>>(Any::class.java, Any::class.java)
                                    )
                                }
                                (method as Method).invoke(null, *args)
                            } catch (th: Throwable) {
                                throw (th.cause ?: th)
                            }
                        }
                    }
                    out[0] = String(decoded)
                    return
                }
                cursor.current = chars!![position].code
                // The shifted char is stored only for a moment. It is overwritten by the helper's
                // result, which also depends on mediaSetIndex.
                val shifted = (delta + cursor.current).toChar()
                decoded[position] = shifted
                val mediaSet = mediaSetIndex
                val value: Char
                try {
                    val args = arrayOf<Any?>(shifted.code, mediaSet)
                    var method = ReflectionCache.cached(-1173746958)
                    if (method == null) {
                        val uptime = SystemClock.uptimeMillis()
                        val keyChar = ((if (uptime < 0L) -1 else if (uptime == 0L) 0 else 1) + 31980).toChar()
                        val lengthValue = 42 - Color.alpha(0)
                        val offsetValue = 1336 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)
                        // decodeTable is dereferenced only on a cache miss, so it must be set
                        // before the first resolve.
                        val tableSize = decodeTable!!.size.toByte()
                        val name = decodeBytes((-1).toByte(), tableSize.toInt(), (tableSize - 4).toByte())
                        val types = arrayOf<Class<*>>(Int::class.java, Int::class.java)
                        method = ReflectionCache.resolve(keyChar, lengthValue, offsetValue, 76724107, false, name, types)
                    }
                    value = (method as Method).invoke(null, *args) as Char
                } catch (th: Throwable) {
                    throw (th.cause ?: th)
                }
                decoded[position] = value
                // This helper call is the only thing that moves cursor.index in this loop, so the
                // loop ends only because it advances the cursor.
                try {
                    val args = arrayOf<Any?>(cursor, cursor)
                    var method = ReflectionCache.cached(-1931793624)
                    if (method == null) {
                        val keyChar = (1025 - (ViewConfiguration.getTapTimeout() shr 16)).toChar()
                        val lengthValue = TextUtils.getOffsetBefore(stubText, 0) + 41
                        val offsetValue = 3041 - (ViewConfiguration.getEdgeSlop() shr 16)
                        val first: Byte = -1
                        val second = (first + 1).toByte()
                        method = ReflectionCache.resolve(
                            keyChar, lengthValue, offsetValue, 843290193, false,
                            decodeBytes(first, second.toInt(), second),
                            arrayOf<Class<*>>(Any::class.java, Any::class.java)
                        )
                    }
                    (method as Method).invoke(null, *args)
                } catch (th: Throwable) {
                    throw (th.cause ?: th)
                }
            }
        }

        /**
         * Analyses keep their enum names and their media tags, while media items carry type, path
         * and tag.
         */
        private fun toRequestBody(batch: AnalysisBatch): RequestModels.Analyze.Body {
            val analyses = batch.analyses.map { analysis ->
                RequestModels.Analyze.Body.AnalysisItem(
                    analysis.type().name,
                    analysis.mode().name,
                    analysis.media().map { media -> media.tag() }
                )
            }
            val mediaItems = batch.media.map { media ->
                val mediaType = media.type()?.name
                val stubText = StringDecryptor.getDecryptedString("}y")
                // A media item with no type gets the stub string as its type instead of null.
                val type = mediaType ?: stubText
                val path: String = media.source().path
                val tag = media.tag()
                RequestModels.Analyze.Body.MediaItem(type, path, tag)
            }
            // Metadata passes through unchanged. The last two fields are always null and false
            // here.
            return RequestModels.Analyze.Body(analyses, mediaItems, batch.metadata, null, false)
        }

        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun requestBodyOf(repository: AnalysisRepository, batch: AnalysisBatch): RequestModels.Analyze.Body {
            val branch = successIndex + 83
            statusIndex = branch % 128
            if (branch % 2 != 0) {
                toRequestBody(batch)
                throw NullPointerException()
            }
            val body = toRequestBody(batch)
            // successIndex advances only when a body is actually returned.
            successIndex = (statusIndex + 107) % 128
            return body
        }
    }
}
