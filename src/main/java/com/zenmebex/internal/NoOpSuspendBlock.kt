/*
 * A coroutine body of arity 1 that returns Unit when it is started through invoke with label 0,
 * and otherwise builds a message with decryptInto and throws IllegalStateException. The companion
 * holds the helpers that build strings and two pairs of counters. Each pair is kept in 0..127 by
 * modulo 128 and is shared by every instance without synchronization. The lambda methods run in
 * the order invoke, startBlock, create, invokeSuspend. Each of them can throw
 * NullPointerException, depending on the parity of a counter.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package com.zenmebex.internal

import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function1
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import android.media.AudioTrack
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method
import kotlin.coroutines.Continuation
import app.security.StringDecryptor

internal class NoOpSuspendBlock : SuspendLambda, Function1<Continuation<in Unit>, Any?> {

    companion object {
        /**
         * decodeString reads this array starting at index start * 4 + 4, and it only does so when
         * more than one output byte is needed.
         */
        private var keyBytes: ByteArray? = null

        private var keyOffset = 0

        /**
         * decryptInto updates prevState and nextState in turn, and each always takes the other
         * plus a constant, modulo 128.
         */
        private var prevState: Int

        private var nextState: Int

        /**
         * The lambda methods update mediaSet and analysesState in turn, and both stay in 0..127
         * because of the modulo.
         */
        private var mediaSet: Int

        private var analysesState: Int

        private var shiftKey: Int

        /**
         * initKeys runs before the counters are set, so keyBytes is never null when decodeString
         * first runs.
         */
        init {
            initKeys()
            prevState = 0
            nextState = 1
            mediaSet = 0
            analysesState = 1
            shiftKey = 1463744856
        }

        @JvmStatic
        fun initKeys() {
            keyBytes = byteArrayOf()
            keyOffset = 182
        }

        // Builds a name from the running sum of the key bytes.
        private fun decodeString(start: Short, count: Int, seed: Byte): String {
            val bytes = keyBytes
            // Every count unit adds four bytes to the output. For example, count 0 gives length 1,
            // so the loop writes the seeded value once and returns without reading keyBytes.
            var index = start * 4 + 4
            var value = 111 - seed * 4
            val length = count * 4 + 1
            val buffer = ByteArray(length)
            var position: Int
            // The null branch only moves the read index. Both branches start writing at position
            // 0.
            if (bytes == null) {
                val step = index
                index++
                value += step
                position = 0
            } else {
                position = 0
            }
            while (true) {
                val next = position + 1
                buffer[position] = value.toByte()
                if (next == length) {
                    // This constructor uses 0 as the high byte of each char, so every byte becomes
                    // one char in the range 0..255.
                    return java.lang.String(buffer, 0).toString()
                }
                // Each later byte adds the next key byte to the running value, and the value wraps
                // when it is cast to Byte.
                val delta = bytes!![index]
                index++
                value += delta
                position = next
            }
        }

        // Decodes an obfuscated string and stores it in result[0].
        private fun decryptInto(context: Int, source: String?, reverse: Boolean, offset: Int, input: Int, result: Array<Any?>) {
            val chars: CharArray?
            if (source != null) {
                nextState = (prevState + 55) % 128
                chars = source.toCharArray()
            } else {
                chars = null
            }
            // CipherState carries index, current and shift. The same object is passed as both
            // arguments to the reflective call that runs after each character.
            val state = CipherState()
            var out = CharArray(input)
            state.index = 0
            lateinit var error: Throwable
            // The loop reads state.index again on every pass. It ends when the index reaches
            // input, or when a reflective call throws, in which case the Throwable is kept in
            // error.
            loop@ while (true) {
                val index = state.index
                if (index >= input) {
                    // This is a left rotation by context. For example, with input 5 and shift 2,
                    // "abcde" becomes "cdeab". A shift larger than input makes arraycopy throw
                    // IndexOutOfBoundsException.
                    if (context > 0) {
                        prevState = (nextState + 105) % 128
                        state.shift = context
                        val arr2 = CharArray(input)
                        System.arraycopy(out, 0, arr2, 0, input)
                        val shift = state.shift
                        System.arraycopy(arr2, 0, out, input - shift, shift)
                        val rest = state.shift
                        System.arraycopy(arr2, rest, out, 0, input - rest)
                    }
                    // This mirrors the buffer into arr2. For example, "cdeab" becomes "baedc". The
                    // reflective call after each char is handed the same state that drives the
                    // index.
                    if (reverse) {
                        val arr2 = CharArray(input)
                        state.index = 0
                        while (true) {
                            val position = state.index
                            if (position >= input) {
                                out = arr2
                                break
                            }
                            prevState = (nextState + 69) % 128
                            arr2[position] = out[input - position - 1]
                            try {
                                val args = arrayOfNulls<Any>(2)
                                args[1] = state
                                args[0] = state
                                var method = MethodCache.find(-1931793624)
                                if (method == null) {
                                    val uptimeMillis = SystemClock.uptimeMillis()
                                    // uptimeMillis is positive on a running device, so the sign
                                    // term is 1 and the key char is 1025.
                                    val key = (1026 - (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1)).toChar()
                                    val first = (android.os.Process.myPid() shr 22) + 41
                                    val second = (ViewConfiguration.getPressedStateDuration() shr 16) + 3041
                                    val b: Byte = 0
                                    val b1: Byte = b
                                    method = MethodCache.resolve(key, first, second, 843290193, false,
                                        decodeString(b.toShort(), b1.toInt(), b1),
                                        arrayOf<Class<*>>(Any::class.java, Any::class.java))
                                }
                                (method as Method).invoke(null, *args)
                            } catch (t: Throwable) {
                                error = t
                                break@loop
                            }
                        }
                    }
                    val decoded = String(out)
                    // An even counter throws NullPointerException before result[0] is written, so
                    // the caller's array then stays null.
                    val counter = prevState + 47
                    nextState = counter % 128
                    if (counter % 2 == 0) {
                        throw NullPointerException()
                    }
                    result[0] = decoded
                    return
                }
                prevState = (nextState + 55) % 128
                // source must be non-null whenever input is greater than 0, because chars!! throws
                // at the first character otherwise.
                state.current = chars!![index]
                // offset is added to the source char first, and the sum wraps into the Char range.
                val c = (offset + state.current.code).toChar()
                out[index] = c
                val j2 = shiftKey
                // The reflective method gets the shifted code and shiftKey and returns the char
                // that replaces out[index]. Its Method is looked up by id and resolved only when
                // the cache has no entry for it.
                val charRes: Char = try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = j2
                    args[0] = c.code
                    var method = MethodCache.find(-1173746958)
                    if (method == null) {
                        val key = (TextUtils.getOffsetAfter(StringDecryptor.getDecryptedString(""), 0) + 31981).toChar()
                        val first = (ViewConfiguration.getKeyRepeatDelay() shr 16) + 42
                        val second = 1336 - (ViewConfiguration.getJumpTapTimeout() shr 16)
                        val b: Byte = 0
                        val b1: Byte = b
                        val name = decodeString(b.toShort(), b1.toInt(), (b1 + 1).toByte())
                        val types = arrayOfNulls<Class<*>>(2)
                        types[0] = Int::class.java
                        types[1] = types[0]
                        method = MethodCache.resolve(key, first, second, 76724107, false, name, types)
                    }
                    (method as Method).invoke(null, *args) as Char
                } catch (t: Throwable) {
                    error = t
                    break
                }
                out[index] = charRes
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = state
                    args[0] = state
                    var method = MethodCache.find(-1931793624)
                    if (method == null) {
                        val key = ((ViewConfiguration.getScrollBarSize() shr 8) + 1025).toChar()
                        // With 0L the packed group and the normalized meta state are both 0, so
                        // this resolution gets the same first and second values as the one inside
                        // the reverse loop.
                        val first = 41 - ExpandableListView.getPackedPositionGroup(0L)
                        val second = KeyEvent.normalizeMetaState(0) + 3041
                        val b: Byte = 0
                        val b1: Byte = b
                        method = MethodCache.resolve(key, first, second, 843290193, false,
                            decodeString(b.toShort(), b1.toInt(), b1),
                            arrayOf<Class<*>>(Any::class.java, Any::class.java))
                    }
                    (method as Method).invoke(null, *args)
                    continue
                } catch (t: Throwable) {
                    error = t
                }
                break
            }
            // Reflective invoke wraps exceptions thrown by the target, so the cause is rethrown
            // when there is one. Otherwise the original Throwable is rethrown.
            val cause = error.cause
            if (cause != null) {
                throw cause
            }
            throw error
        }
    }

    /**
     * The state-machine position is 0 from construction, and this class never assigns it.
     */
    private var label = 0

    /**
     * Arity 1 matches Function1, which takes a single Continuation.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(continuation: Continuation<in NoOpSuspendBlock>?) : super(1, continuation as Continuation<Any?>?)

    constructor(arity: Int, continuation: Continuation<Any?>?) : super(arity, continuation)

    /**
     * A fresh instance is created for the call and resumed at once with a successful Unit, so its
     * return value is the result of invokeSuspend.
     */
    private fun startBlock(continuation: Continuation<in Unit>): Any? {
        analysesState = (mediaSet + 35) % 128
        val o = (create(continuation) as NoOpSuspendBlock).invokeSuspend(Result.success(Unit))
        analysesState = (mediaSet + 9) % 128
        return o
    }

    @Suppress("UNCHECKED_CAST")
    override fun create(continuation: Continuation<*>): Continuation<Unit> {
        val block = NoOpSuspendBlock(1, continuation as Continuation<Any?>)
        val i = analysesState + 33
        mediaSet = i % 128
        if (i % 2 != 0) {
            throw NullPointerException()
        }
        return block
    }

    /**
     * analysesState is written before startBlock runs. An even mediaSet + 7 then throws, even
     * after startBlock has succeeded.
     */
    override fun invoke(continuation: Continuation<in Unit>): Any? {
        analysesState = (mediaSet + 37) % 128
        val result = startBlock(continuation)
        val i = mediaSet + 7
        analysesState = i % 128
        if (i % 2 == 0) {
            throw NullPointerException()
        }
        return result
    }

    /**
     * With label 0, getOrThrow rethrows a failed result. Otherwise Unit is returned, subject to
     * the parity checks on mediaSet.
     */
    public override fun invokeSuspend(o: Result<Any?>): Any? {
        val i = mediaSet + 3
        analysesState = i % 128
        if (i % 2 == 0) {
            val suspended = COROUTINE_SUSPENDED
            throw NullPointerException()
        }
        val suspended = COROUTINE_SUSPENDED
        if (label == 0) {
            o.getOrThrow()
            val unit = Unit
            val next = mediaSet + 11
            analysesState = next % 128
            if (next % 2 == 0) {
                throw NullPointerException()
            }
            return unit
        }
        val s = StringDecryptor.getDecryptedString("")
        // indexOf returns -1 when '0' is missing, which gives a rotation of 2 and a message length
        // of 47. charOffset is 243, 244 or 245 depending on the sign of the minimum volume.
        val rotation = TextUtils.indexOf(s, '0', 0) + 3
        val minVolume = AudioTrack.getMinVolume()
        val charOffset = 244 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1)
        val messageLength = TextUtils.indexOf(s, '0', 0) + 48
        val result = arrayOfNulls<Any>(1)
        decryptInto(rotation, "",
            true, charOffset, messageLength, result)
        // decryptInto stores its String in result[0]. Interning it returns the shared canonical
        // instance for the message.
        val message = (result[0] as String).intern()
        throw IllegalStateException(message)
    }
}
