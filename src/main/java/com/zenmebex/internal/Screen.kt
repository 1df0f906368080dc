/*
 * Holds a density value and a Resolution, which Gson maps under the names density and resolution,
 * and gives them equality, hashing and a text form. equals, hashCode and toString all read and
 * rewrite the companion counters folderId and mediaSetId, which every instance shares, and branch
 * on their parity, so each call's path depends on earlier calls. toString gets its prefix and
 * separator from decode, which rebuilds a string char by char through four reflectively resolved
 * methods cached in MethodCache. The companion init runs initKeys, so seedBytes is set before
 * decode reads it.
 */
package com.zenmebex.internal

import android.graphics.Color
import android.graphics.ImageFormat
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration

import java.lang.reflect.Method

import app.security.StringDecryptor
import kotlin.math.sign

/**
 * The SerializedName names fix the JSON keys, so renaming these properties does not change what
 * Gson reads or writes.
 */
internal class Screen(
    @field:com.google.gson.annotations.SerializedName("density") private val density: Int,
    @field:com.google.gson.annotations.SerializedName("resolution") private val resolution: com.zenmebex.internal.Resolution
) {

    override fun hashCode(): Int {
        // With mediaSetId 1, step is 106, which is even, so folderId becomes 106 and the result is
        // density hash times 31 plus resolution hash.
        val step = mediaSetId + 105
        folderId = step % 128
        return if (step % 2 != 0) {
            // Int.hashCode is the value itself, so this is density rem 122 shifted left by the low
            // five bits of the resolution hash.
            density.hashCode().rem(122).shl(resolution.hashCode())
        } else {
            density.hashCode().times(31) + resolution.hashCode()
        }
    }

    override fun equals(other: Any?): Boolean {
        var counter = folderId
        // With folderId 0, step is 33, which is odd, so mediaSetId becomes 33 and the comparison
        // goes on.
        val step = counter + 33
        mediaSetId = step % 128
        if (step % 2 == 0) {
            throw NullPointerException()
        }
        val z = true
        if (this === other) {
            return true
        }
        if (other !is Screen) {
            // counter still holds the folderId read on entry, not the mediaSetId just written.
            counter += 57
            mediaSetId = counter % 128
            return if (counter % 2 != 0) false else z
        }
        if (density != other.density) {
            return false
        }
        // The != here calls Resolution's equals.
        if (resolution != other.resolution) {
            folderId = (mediaSetId + 61) % 128
            val next = folderId + 35
            mediaSetId = next % 128
            if (next % 2 == 0) {
                throw NullPointerException()
            }
            return false
        }
        val next = mediaSetId + 57
        folderId = next % 128
        if (next % 2 != 0) {
            throw ArithmeticException("/ by zero")
        }
        return true
    }

    override fun toString(): String {
        // The prefix and separator come from decode, which writes its result into a one-element
        // array instead of returning it.
        val offsetBefore = TextUtils.getOffsetBefore(StringDecryptor.decrypt(""), 0)
        // Any scroll bar size below 256 shifts to zero, so the mask char is then zero.
        val mask = (ViewConfiguration.getScrollBarSize() shr 8).toChar()
        val prefixOut = arrayOfNulls<Any>(1)
        decode(offsetBefore, "", "\u0000\u0000\u0000\u0000", "", mask, prefixOut)
        // intern returns the pooled instance for equal contents, so repeated calls share one
        // String object.
        val prefix = (prefixOut[0] as String).intern()
        val densityValue = this.density
        // Color.alpha(0) is 0, so shift is exactly 1352296854; decode uses only its low 16 bits.
        val shift = Color.alpha(0) + 1352296854
        // For a key repeat timeout below 65536 ms the shifted part is zero, so the mask char is
        // 39596.
        val separatorMask = ((ViewConfiguration.getKeyRepeatTimeout() shr 16) + 39596).toChar()
        val separatorOut = arrayOfNulls<Any>(1)
        decode(shift, "", "\u0000\u0000\u0000\u0000", "", separatorMask, separatorOut)
        // resolution is turned into text by its own toString through concatenation.
        val text = prefix + densityValue + (separatorOut[0] as String).intern() + resolution + ""
        val step = folderId + 21
        mediaSetId = step % 128
        if (step % 2 == 0) {
            throw NullPointerException()
        }
        return text
    }

    companion object {
        private var seedBytes: ByteArray? = null
        private var seedShift = 0

        // Counters of the obfuscated control flow
        private var decodeState = 0
        private var decodeStep = 1
        /**
         * Both counters are shared by all instances and rewritten on every equals, hashCode and
         * toString call, so concurrent callers change each other's parity checks.
         */
        private var folderId = 0
        private var mediaSetId = 1

        /**
         * These three are each XORed with the same 64-bit constant when a decoded char is
         * produced.
         */
        private var keyLong = 678855343714796030L
        private var keyInt = 451492611
        private var keyChar = '\u01fe'

        init {
            initKeys()
        }

        /**
         * JvmStatic lets Java callers reach this as a static method on Screen.
         */
        @JvmStatic
        fun initKeys() {
            seedBytes = byteArrayOf()
            seedShift = 209
        }

        /** Builds a method name from the seed bytes. */
        private fun decodeName(count: Byte, offset: Int, start: Short): String {
            // Yields count*3+1 bytes: the first is 114 - offset, and each later one subtracts the
            // next source byte, starting at index start*4+4. For example, count 1 and start 0 give
            // 4 chars and read source bytes 4, 5 and 6. A count of 0 returns one char without
            // reading source, and a negative count makes ByteArray throw
            // NegativeArraySizeException.
            var value = 114 - offset
            val source = seedBytes
            val length = count * 3 + 1
            var position = start * 4 + 4
            val bytes = ByteArray(length)
            var index = 0
            if (source == null) {
                position++
                value = -value + length
            }
            while (true) {
                bytes[index] = value.toByte()
                if (++index == length) {
                    // ISO-8859-1 maps each byte to one char, so negative bytes become chars 128 to
                    // 255.
                    return String(bytes, Charsets.ISO_8859_1)
                }
                val next = source!![position]
                position++
                value = -next + value
            }
        }

        /** Decodes an obfuscated string and stores it in out[0]. */
        private fun decode(
            shift: Int,
            cipherText: String,
            keyText: String,
            seedText: String,
            mask: Char,
            out: Array<Any?>
        ) {
            val seed = seedText.toCharArray()
            val key = keyText.toCharArray()
            // With decodeStep 1, step is 58, which is even, so decoding proceeds and decodeState
            // becomes 58.
            val step = decodeStep + 57
            decodeState = step % 128
            if (step % 2 != 0) {
                cipherText.toCharArray()
                throw NullPointerException()
            }
            val cipher = cipherText.toCharArray()
            val state = CipherState()
            val seedCopy = CharArray(seed.size)
            val keyCopy = CharArray(key.size)
            System.arraycopy(seed, 0, seedCopy, 0, seed.size)
            System.arraycopy(key, 0, keyCopy, 0, key.size)
            // This needs a non-empty seedText and a keyText of at least three chars, or the array
            // access throws. shift.toChar() adds only its low 16 bits.
            seedCopy[0] = (seedCopy[0].code xor mask.code).toChar()
            keyCopy[2] = (keyCopy[2].code + shift.toChar().code).toChar()
            // The output has one char per cipher char.
            val result = CharArray(cipher.size)
            state.index = 0
            decodeState = (decodeStep + 31) % 128
            while (state.index < cipher.size) {
                decodeState = (decodeStep + 121) % 128
                val stateArgs = arrayOf<Any?>(state)
                var indexMethod: Any? = try {
                    MethodCache.lookup(539989520)
                } catch (e: Throwable) {
                    // Unwrapping to the cause makes an InvocationTargetException from
                    // Method.invoke surface as the exception the target threw.
                    throw e.cause ?: e
                }
                val probe = StringDecryptor.decrypt("")
                // Invoking with a null receiver requires a static method; its Int result picks the
                // entry of keyCopy used below.
                val keyIndex = try {
                    if (indexMethod == null) {
                        val selector = (43197 - ImageFormat.getBitsPerPixel(0)).toChar()
                        val offset = TextUtils.getOffsetAfter(probe, 0) + 35
                        val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                        indexMethod = MethodCache.resolve(
                            selector, offset, 243 - globalActionKeyTimeout.sign, -1632162967, false,
                            StringDecryptor.decrypt(""), arrayOf<Class<*>>(Any::class.java)
                        )
                    }
                    (indexMethod as Method).invoke(null, *stateArgs) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val seedIndex = try {
                    val seedArgs = arrayOf<Any?>(state)
                    var seedMethod = MethodCache.lookup(41683385)
                    if (seedMethod == null) {
                        val selector = ((ViewConfiguration.getDoubleTapTimeout() shr 16) + 47939).toChar()
                        val offset = Color.red(0) + 42
                        val length = 3524 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)
                        // In byte arithmetic this resolves to decodeName(base, base + 2, base).
                        val base = (seedBytes!![0] - 1).toByte()
                        val next = (base + 2).toByte()
                        seedMethod = MethodCache.resolve(
                            selector, offset, length, -1125862208, false,
                            decodeName(base, next.toInt(), (next - 2).toByte().toShort()),
                            arrayOf<Class<*>>(Any::class.java)
                        )
                    }
                    (seedMethod as Method).invoke(null, *seedArgs) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // index % 4 reads only the first four seed chars, so seedText needs at least four
                // chars once cipher has four or more.
                val seedProduct = seedCopy[state.index % 4].code * 32718
                val keyValue = keyCopy[keyIndex]
                try {
                    val mixArgs = arrayOf<Any?>(state, seedProduct, keyValue.code)
                    var mixMethod = MethodCache.lookup(-1293735170)
                    if (mixMethod == null) {
                        val uptimeMillis = SystemClock.uptimeMillis()
                        val selector = (uptimeMillis.sign + 34361).toChar()
                        val offset = TextUtils.indexOf(probe, probe, 0) + 44
                        val threadTimeMillis = SystemClock.currentThreadTimeMillis()
                        // Any thread time of 0 or more gives 1491; exactly -1 gives 1492 and
                        // anything lower gives 1493.
                        val length = 1492 - (if (threadTimeMillis < -1L) -1 else if (threadTimeMillis == -1L) 0 else 1)
                        val base = seedBytes!![0]
                        val name = decodeName((base - 1).toByte(), base.toInt(), (base - 1).toByte().toShort())
                        val types = arrayOf<Class<*>>(Any::class.java, Int::class.java, Int::class.java)
                        mixMethod = MethodCache.resolve(selector, offset, length, 209426311, false, name, types)
                    }
                    (mixMethod as Method).invoke(null, *mixArgs)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val mixedSeed = seedCopy[seedIndex].code * 32718
                val mixedKey = keyCopy[keyIndex]
                val replacement = try {
                    val charArgs = arrayOf<Any?>(mixedSeed, mixedKey.code)
                    var charMethod = MethodCache.lookup(812944297)
                    if (charMethod == null) {
                        val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                        val selector = (1 - zoomControlsTimeout.sign).toChar()
                        val offset = 39 - View.MeasureSpec.getSize(0)
                        val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                        // A positive elapsed time gives 652.
                        val length = 653 - elapsedRealtimeNanos.sign
                        val base = (seedBytes!![0] - 1).toByte()
                        val name = decodeName(base, base.toInt(), base.toShort())
                        val types = arrayOf<Class<*>>(Int::class.java, Int::class.java)
                        charMethod = MethodCache.resolve(selector, offset, length, -1897122096, false, name, types)
                    }
                    (charMethod as Method).invoke(null, *charArgs) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // Writing the replacement key char and the state's value back at seedIndex means
                // later iterations read the updated arrays.
                keyCopy[seedIndex] = replacement
                seedCopy[seedIndex] = state.value
                val value = seedCopy[seedIndex]
                val position = state.index
                // keyLong enters with all 64 bits, keyInt is cut to Int and keyChar to 16 bits
                // after their XOR, and the final toChar keeps only the low 16 bits of the whole
                // XOR.
                result[position] = ((value.code xor cipher[position].code).toLong()
                        xor (keyLong xor 0x96bc7569fff01feL)
                        xor (keyInt.toLong() xor 0x96bc7569fff01feL).toInt().toLong()
                        xor (keyChar.code.toLong() xor 0x96bc7569fff01feL).toInt().toChar().code.toLong())
                    .toInt().toChar()
                state.index = position + 1
            }
            // The caller reads this slot as a String.
            out[0] = String(result)
        }
    }
}
