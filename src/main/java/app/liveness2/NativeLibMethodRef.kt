/*
 * Serves as a bound two-argument function that forwards a byte array and count to
 * NativeLibWrapper.transformBytes, and also offers a static routine that turns an encoded string
 * into plain text. decryptString asks DecodeState.prepareChars for a char array whose first four
 * chars act as a repeating key. It rewrites every later char through a three-long method from
 * ReflectionCache and advances a shared DecodeState through a second reflected method. It then
 * returns the text after the four-char header. The static flag counters are rewritten on every
 * call, and their parity picks branches in invoke.
 */
package app.liveness2

import app.security.StringDecryptor
import com.zenmebex.internal.DecodeState
import com.zenmebex.internal.ReflectionCache
import com.zenmebex.liveness.sdk.core.NativeLibWrapper
import android.media.AudioTrack
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method
import kotlin.jvm.internal.FunctionReferenceImpl

class NativeLibMethodRef(
    arity: Int,
    receiver: Any?,
    owner: Class<*>?,
    name: String?,
    signature: String?,
    flags: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (ByteArray, Int) -> Any? {
    companion object {
        @JvmField
        var keyBytes: ByteArray? = null

        init {
            initKeyBytes()
        }

        /**
         * flagA to flagD are shared static counters kept in 0..127 by the % 128 updates, with no
         * locking around them.
         */
        @JvmField
        var flagA = 0

        @JvmField
        var flagB = 1

        @JvmField
        var flagC = 0

        @JvmField
        var flagD = 1

        /**
         * The same constant is used twice: xored with a fixed long to form the prepareChars
         * argument, and passed as the third argument of every per-char call.
         */
        @JvmField
        val key = -1241971006804321520L

        // Decodes an obfuscated string; the result is stored in decodedString[0].
        @JvmStatic
        fun decryptString(
            variableLengthUint8: String,
            keyIndex: Int,
            decodedString: Array<Any?>
        ) {
            flagA = (flagB + 29) % 128
            val chars = variableLengthUint8.toCharArray()
            val state = DecodeState()
            // The chars at indices 0 to 3 form the key header, and the loop starts at index 4 to
            // rewrite only the rest.
            val listValue = DecodeState.prepareChars(0xa63ad900de98edcL xor key, chars, keyIndex)
            state.index = 4
            flagA = (flagB + 55) % 128
            while (true) {
                val index = state.index
                if (index >= listValue.size) {
                    break
                }
                val offset = index - 4
                state.shiftedIndex = offset
                // Each payload char is xored with a header char chosen cyclically. For example,
                // index 6 uses listValue[2] and index 9 uses listValue[1].
                val keyChar = (listValue[index].code xor listValue[index % 4].code).toLong()
                val position = offset.toLong()
                try {
                    var result: Any? = ReflectionCache.lookup(-8072038)
                    if (result == null) {
                        val lookupChar = (ViewConfiguration.getMinimumFlingVelocity() shr 16).toChar()
                        val maxVolume = AudioTrack.getMaxVolume()
                        val lookupLength = (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 39
                        val lookupOffset = 118 - ExpandableListView.getPackedPositionChild(0L)
                        val longType = java.lang.Long.TYPE
                        result = ReflectionCache.resolve(
                            lookupChar,
                            lookupLength,
                            lookupOffset,
                            1092381155,
                            false,
                            StringDecryptor.getDecryptedString("~~rz"),
                            arrayOf<Class<*>>(longType, longType, longType)
                        )
                    }
                    // The reflected result replaces the char in place, so later output reads
                    // rewritten chars.
                    listValue[index] = (result as Method).invoke(null, keyChar, position, key) as Char

                    var update: Any? = ReflectionCache.lookup(-793192892)
                    if (update == null) {
                        val lookupChar = (ViewConfiguration.getTapTimeout() shr 16).toChar()
                        val lookupLength = View.getDefaultSize(0, 0) + 39
                        val lookupOffset = 2514 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)
                        val zero: Byte = 0
                        val minusOne = (zero - 1).toByte()
                        // With zero as 0 the name length is 1 - 0 * 3 = 1. Because keyBytes is
                        // set, pending starts false, so the loop writes value into the only byte
                        // and resolves on its first pass without reading the table.
                        var value = 72 - zero * 3
                        val length = 1 - (minusOne + 1).toByte() * 3
                        var step = minusOne + 4
                        val nameBytes = ByteArray(length)
                        val table = keyBytes
                        var written: Int
                        var next = 0
                        var pending: Boolean
                        if (table == null) {
                            value = length
                            written = 0
                            next = step
                            pending = true
                        } else {
                            written = 0
                            pending = false
                        }
                        // Builds the method name byte by byte from the table.
                        while (true) {
                            if (pending) {
                                value += -step
                                step = next
                                pending = false
                                continue
                            }
                            val count = written + 1
                            nameBytes[written] = value.toByte()
                            val nextIndex = step + 1
                            if (count == length) {
                                update = ReflectionCache.resolve(
                                    lookupChar,
                                    lookupLength,
                                    lookupOffset,
                                    1847618365,
                                    false,
                                    String(nameBytes, Charsets.ISO_8859_1),
                                    arrayOf<Class<*>>(Any::class.java, Any::class.java)
                                )
                                break
                            }
                            val tableByte = table!![nextIndex]
                            written = count
                            next = nextIndex
                            step = tableByte.toInt()
                            pending = true
                        }
                    }
                    (update as Method).invoke(null, state, state)
                } catch (failure: Throwable) {
                    val cause = failure.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw failure
                }
            }
            // Drops the four-char header. For example, a ten-char array yields six chars of
            // output.
            val decoded = String(listValue, 4, listValue.size - 4)
            flagB = (flagA + 53) % 128
            decodedString[0] = decoded
        }

        @JvmStatic
        fun initKeyBytes() {
            keyBytes = byteArrayOf(41, 92, 7, -96)
        }
    }

    /**
     * flagC starts at 0 and is written only here, where it always ends even. That makes flag =
     * flagC + 25 always odd and next always even, so as long as nothing else writes flagC neither
     * the throwing branch nor the division branch runs, and the transformBytes result is returned.
     */
    override fun invoke(bytes: ByteArray, count: Int): Any? {
        flagD = (flagC + 107) % 128
        val flag = flagC + 25
        flagD = flag % 128
        if (flag % 2 == 0) {
            NativeLibWrapper.transformBytes(receiver as NativeLibWrapper, bytes, count)
            throw NullPointerException()
        }
        val result = NativeLibWrapper.transformBytes(receiver as NativeLibWrapper, bytes, count)
        val next = flagD + 61
        flagC = next % 128
        if (next % 2 != 0) {
            val quotient = 83 / 0
        }
        return result
    }
}
