/*
 * Produces identifiers for MediaSource objects. MediaSource passes an instance to lazy, so invoke
 * runs once per source and returns a prefix chosen by the source's subtype, followed by the digits
 * of a random long. The prefix comes from decrypt, which builds text one character at a time. It
 * is driven by a CipherState and four static methods that are fetched from MethodCache by numeric
 * id and called through reflection. buildMethodName supplies the names passed to MethodCache.load.
 * It reads codeTable, which the companion's init fills before any call can reach it.
 */
package com.zenmebex.liveness.sdk.core.model

import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.zenmebex.internal.CipherState
import com.zenmebex.internal.MethodCache
import app.security.StringDecryptor
import java.lang.reflect.Method
import kotlin.math.abs
import kotlin.random.Random

class UniqueIdSupplier constructor(val source: MediaSource) : () -> String {

    /**
     * This getter runs again on every access. The when switches on the same three subtypes that
     * MediaSource.file uses. Each branch derives a key char and a shift from platform values, then
     * lets decrypt write its result into a one-slot array.
     */
    private val prefix: String
        get() {
            val decryptString = when (source) {
                is SessionModel -> {
                    val shift = 48 - AndroidCharacter.getMirror('0').code
                    val key = (33269 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)).toChar()
                    val out = arrayOfNulls<Any>(1)
                    decrypt(key, shift, "", "", out)
                    out[0] as String
                }
                is LivenessRecord -> {
                    val blank = StringDecryptor.decrypt("")
                    val shift = ViewConfiguration.getFadingEdgeLength() shr 16
                    val key = (TextUtils.getTrimmedLength(blank) + 19481).toChar()
                    val out = arrayOfNulls<Any>(1)
                    decrypt(key, shift, "", "", out)
                    out[0] as String
                }
                is SessionInfo -> {
                    val blank = StringDecryptor.decrypt("")
                    val shift = ViewConfiguration.getScrollDefaultDelay() shr 16
                    val key = TextUtils.indexOf(blank, blank).toChar()
                    val out = arrayOfNulls<Any>(1)
                    decrypt(key, shift, "", "", out)
                    out[0] as String
                }
            }
            // Interning makes equal prefixes share one String instance.
            return decryptString.intern()
        }

    /**
     * abs of Long.MIN_VALUE stays negative, so in that one case a minus sign follows the prefix.
     * In every other case the suffix is a non-negative decimal.
     */
    fun generateId(): String = "${prefix}${abs(Random.nextLong())}"

    /**
     * Lets the supplier serve as the initializer for lazy. Each direct call yields a new id.
     */
    override fun invoke(): String {
        return generateId()
    }

    companion object {
        const val KEY_LONG = 1754972256034594755L

        const val KEY_INT = -1610677762

        const val KEY_CHAR = '\u01fe'

        @JvmField
        var codeTable: ByteArray? = null

        @JvmField
        var tableMask: Int = 0

        /**
         * Runs when the companion is first used, so codeTable is set before buildMethodName can
         * read it.
         */
        init {
            initTables()
        }

        @JvmStatic
        fun initTables() {
            codeTable = byteArrayOf()
            tableMask = 61
        }

        /**
         * Builds a method name from [codeTable].
         */
        @JvmStatic
        fun buildMethodName(offset: Int, start: Short, length: Byte): String {
            // With length 0, last is 0, so the loop stores only offset + 112 and returns before it
            // indexes the table. Every call in decrypt passes length 0, with offsets 0, (3 and 61)
            // = 1, and 2. For longer names, each further byte is the previous byte minus the next
            // table byte, read from start * 3 + 4 onward.
            val last = length * 2
            var position = start * 3 + 4
            var current = offset + 112
            val bytes = ByteArray(last + 1)
            val table = codeTable
            var index = 0
            if (table == null) {
                current = -current + position
                position++
            }
            while (true) {
                bytes[index] = current.toByte()
                if (index == last) {
                    return String(bytes, Charsets.ISO_8859_1)
                }
                index++
                val step = table!![position]
                position++
                current = -step + current
            }
        }

        /**
         * Decodes [data] with [keyText], [key] and [shift]; the result is put in out[0].
         */
        @JvmStatic
        fun decrypt(key: Char, shift: Int, data: String, keyText: String, out: Array<Any?>) {
            val keyChars = keyText.toCharArray()
            val seedChars = "".toCharArray()
            val dataChars = data.toCharArray()
            val state = CipherState()
            val keyCopy = CharArray(keyChars.size)
            val seedCopy = CharArray(seedChars.size)
            System.arraycopy(keyChars, 0, keyCopy, 0, keyChars.size)
            System.arraycopy(seedChars, 0, seedCopy, 0, seedChars.size)
            // Before the loop, the first key char is XORed with key and the third seed char is
            // raised by shift. This is how each subtype's key and shift reach the output.
            keyCopy[0] = (keyCopy[0].code xor key.code).toChar()
            seedCopy[2] = (seedCopy[2].code + shift).toChar()
            val decoded = CharArray(dataChars.size)
            state.index = 0
            while (state.index < dataChars.size) {
                try {
                    // Each method is looked up by a fixed id. Only when find returns null is it
                    // obtained from MethodCache.load, which takes a key char, two ints, an id, a
                    // flag, a name and the parameter types.
                    var firstMethod = MethodCache.find(539989520)
                    if (firstMethod == null) {
                        firstMethod = MethodCache.load(
                            (43198 - (ViewConfiguration.getLongPressTimeout() shr 16)).toChar(),
                            35 - ((Process.getThreadPriority(0) + 20) shr 6),
                            241 - ExpandableListView.getPackedPositionChild(0L), -1632162967, false,
                            StringDecryptor.decrypt(""),
                            arrayOf<Class<*>>(Any::class.java)
                        )
                    }
                    val first = (firstMethod as Method).invoke(null, state) as Int
                    var secondMethod = MethodCache.find(41683385)
                    val blank = StringDecryptor.decrypt("")
                    if (secondMethod == null) {
                        val nameSeed: Byte = 0
                        val nameShift: Byte = nameSeed
                        secondMethod = MethodCache.load(
                            (47939 - KeyEvent.getDeadChar(0, 0)).toChar(),
                            KeyEvent.keyCodeFromString(blank) + 42,
                            ExpandableListView.getPackedPositionChild(0L) + 3525, -1125862208, false,
                            buildMethodName(nameSeed.toInt(), nameShift.toShort(), nameShift),
                            arrayOf<Class<*>>(Any::class.java)
                        )
                    }
                    val second = (secondMethod as Method).invoke(null, state) as Int
                    // The key char at index % 4, multiplied by 32718, goes to the third method
                    // together with the seed char at first. That call's return value is not used.
                    val product = keyCopy[state.index % 4].code * 32718
                    val seedChar = seedCopy[first]
                    var thirdMethod = MethodCache.find(-1293735170)
                    if (thirdMethod == null) {
                        val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                        val methodKey = ((if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 34362).toChar()
                        val nameSeed = (3 and tableMask).toByte()
                        val nameShift = (nameSeed - 1).toByte()
                        thirdMethod = MethodCache.load(
                            methodKey,
                            (Process.myPid() shr 22) + 44,
                            TextUtils.indexOf(blank, '0', 0) + 1492, 209426311, false,
                            buildMethodName(nameSeed.toInt(), nameShift.toShort(), nameShift),
                            arrayOf<Class<*>>(Any::class.java, Int::class.java, Int::class.java)
                        )
                    }
                    (thirdMethod as Method).invoke(null, state, product, seedChar.code)
                    val nextProduct = keyCopy[second].code * 32718
                    val nextSeed = seedCopy[first]
                    var fourthMethod = MethodCache.find(812944297)
                    if (fourthMethod == null) {
                        val elapsed = SystemClock.elapsedRealtime()
                        val methodKey = ((if (elapsed < 0L) -1 else if (elapsed == 0L) 0 else 1) - 1).toChar()
                        val nameSeed: Byte = 2
                        val nameShift = (nameSeed - 2).toByte()
                        fourthMethod = MethodCache.load(
                            methodKey,
                            TextUtils.indexOf(blank, '0', 0) + 40,
                            652 - (ViewConfiguration.getMaximumFlingVelocity() shr 16), -1897122096, false,
                            buildMethodName(nameSeed.toInt(), nameShift.toShort(), nameShift),
                            arrayOf<Class<*>>(Int::class.java, Int::class.java)
                        )
                    }
                    // The fourth method's Char replaces seedCopy[second], and keyCopy[second] then
                    // takes state.keyChar. Both arrays therefore change as decoding proceeds.
                    val nextChar = (fourthMethod as Method).invoke(null, nextProduct, nextSeed.code) as Char
                    seedCopy[second] = nextChar
                    keyCopy[second] = state.keyChar
                    val current = keyCopy[second]
                    val index = state.index
                    // The output char is the updated key char XOR the data char XOR a fixed mask.
                    // The mask is built from KEY_LONG, KEY_INT and KEY_CHAR, each first XORed with
                    // the same long. The final toInt().toChar() keeps only the low 16 bits.
                    decoded[index] = (current.code.toLong() xor dataChars[index].code.toLong()
                            xor (KEY_LONG xor 0x96bc7569fff01feL)
                            xor (KEY_INT.toLong() xor 0x96bc7569fff01feL).toInt().toLong()
                            xor (KEY_CHAR.code.toLong() xor 0x96bc7569fff01feL).toInt().toChar().code.toLong())
                        .toInt().toChar()
                    state.index = index + 1
                } catch (e: Throwable) {
                    // Reflection wraps an exception thrown by the called method in
                    // InvocationTargetException, so rethrowing the cause brings out that method's
                    // own exception. A throwable with no cause is rethrown as it is.
                    throw e.cause ?: e
                }
            }
            // out[0] is written only after every character has succeeded. If an exception is
            // thrown, out[0] stays null.
            out[0] = String(decoded)
        }
    }
}
