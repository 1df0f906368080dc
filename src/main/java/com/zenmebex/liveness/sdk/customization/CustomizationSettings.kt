/*
 * Holds a colour value and an integer level, and compares, hashes and prints instances by that
 * pair. Accessors, equals, hashCode and toString step two shared static counters, accessCounter
 * and accessState, which wrap into 0..127 because each update takes % 128. toString builds its
 * text from two strings produced by the companion's decrypt, which writes its result into slot 0
 * of a one-element array that the caller then reads. decrypt turns an input char array into output
 * chars by running a rolling key and salt through four methods resolved at runtime by
 * ReflectionCache and cached by id. The companion init fills table before any companion member
 * runs.
 */
package com.zenmebex.liveness.sdk.customization

import android.graphics.ImageFormat
import android.graphics.PointF
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.zenmebex.internal.CipherState
import com.zenmebex.internal.ReflectionCache
import java.lang.reflect.Method
import app.security.StringDecryptor

/**
 * The primary constructor; settings and level are the only values that equals, hashCode and
 * toString read.
 */
class CustomizationSettings(@JvmField val settings: ColorValue, @JvmField val level: Int) {

    /**
     * The argument i is not used, so every call gives the same ResourceColor and level 56.
     */
    constructor(i: Int) : this(ResourceColor(2131099766), 56)

    /**
     * Delegates to the Int constructor, so the no-argument form also ends with level 56.
     */
    constructor() : this(0)

    /** The code of the loaded licence (the licence manager sets it). */
    @JvmField
    var licenseCode: String? = null

    /** Whether failed server answers are reported as events (the licence manager reads it; unset means yes). */
    @JvmField
    val eventsEnabled = Toggle()

    /** A setting that may be unset. */
    class Toggle(private val value: Boolean? = null) {
        // Returns null when the Toggle was built without an argument.
        fun current(): Boolean? = value
    }

    /**
     * Returns level after stepping the counters; from the initial accessState 1, step is 22 and
     * accessCounter becomes 22, then counter is 16 and accessCounter becomes 16, parity is 0 and
     * level is returned.
     */
    fun getLevel(): Int {
        var counter = accessState
        val step = counter + 21
        accessCounter = step % 128
        if (step % 2 != 0) {
            throw NullPointerException()
        }
        counter += 15
        accessCounter = counter % 128
        val parity = counter % 2
        val value = this.level
        if (parity != 0) {
            val trap = 80 / 0
        }
        return value
    }

    /**
     * Returns settings after stepping the counters; from the initial accessCounter 0, step is 61
     * and accessState becomes 61, then counter is 3 and accessState becomes 3, which is odd, so
     * settings is returned.
     */
    fun getSettings(): ColorValue {
        var counter = accessCounter
        val step = counter + 61
        accessState = step % 128
        if (step % 2 == 0) {
            throw NullPointerException()
        }
        counter += 3
        accessState = counter % 128
        if (counter % 2 == 0) {
            throw NullPointerException()
        }
        return this.settings
    }

    /**
     * Checks identity first, then type, then settings through its own equals, then level; each
     * early return updates only one counter.
     */
    override fun equals(other: Any?): Boolean {
        var result = true
        if (this === other) {
            accessState = (accessCounter + 51) % 128
            return true
        }
        if (other !is CustomizationSettings) {
            accessCounter = (accessState + 21) % 128
            return false
        }
        val otherSettings = other.settings
        if (this.settings != otherSettings) {
            // With accessCounter 0, step is 13, which is odd, so result becomes false; counter
            // then reaches 43, also odd, so false is returned.
            var counter = accessCounter
            val step = counter + 13
            accessState = step % 128
            if (step % 2 != 0) {
                result = false
            }
            counter += 43
            accessState = counter % 128
            if (counter % 2 == 0) {
                throw NullPointerException()
            }
            return result
        }
        if (this.level != other.level) {
            return false
        }
        val step = accessCounter + 53
        accessState = step % 128
        if (step % 2 == 0) {
            throw NullPointerException()
        }
        return true
    }

    /**
     * Which formula is used depends on the parity of accessCounter + 23.
     */
    override fun hashCode(): Int {
        val step = accessCounter + 23
        accessState = step % 128
        val parity = step % 2
        val value = this.level
        val settings = this.settings
        return if (parity == 0) {
            (settings.hashCode() shr 52) ushr Integer.hashCode(value)
        } else {
            // With accessCounter 0, step is 23, which is odd, so this branch runs; a settings hash
            // of 2 with level 56 gives 2 * 31 + 56 = 118.
            settings.hashCode() * 31 + Integer.hashCode(value)
        }
    }

    /**
     * Produces text of the form prefix, settings, middle text, level, then a closing parenthesis,
     * where prefix and middle come from two decrypt calls.
     */
    override fun toString(): String {
        val builder = StringBuilder()
        val shift = View.resolveSizeAndState(0, 0, 0)
        val seed = (ImageFormat.getBitsPerPixel(0) + 49274).toChar()
        val out = arrayOfNulls<Any>(1)
        decrypt(seed, shift,
                "",
                "", out)
        // decrypt leaves its result in out[0], which is cast to String and interned before being
        // appended.
        val withSettings = builder.append((out[0] as String).intern()).append(this.settings)
        val secondShift = android.os.Process.myPid() shr 22
        val source = StringDecryptor.decrypt("")
        val secondSeed = (52133 - TextUtils.indexOf(source, source)).toChar()
        val secondOut = arrayOfNulls<Any>(1)
        decrypt(secondSeed, secondShift, "",
                "", secondOut)
        val text = withSettings.append((secondOut[0] as String).intern()).append(this.level).append(')').toString()
        accessCounter = (accessState + 33) % 128
        return text
    }

    /**
     * State here is static, so every instance and every thread updates the same counters and
     * table.
     */
    companion object {
        /**
         * Read by buildName and replaced by initTable.
         */
        @JvmField
        var table: ByteArray? = null

        /**
         * The counter pair stepped only by decrypt, kept apart from the access counters used by
         * the instance methods.
         */
        @JvmField
        var decodeCounter: Int = 0

        @JvmField
        var decodeState: Int = 1

        @JvmField
        var accessCounter: Int = 0

        @JvmField
        var accessState: Int = 1

        /**
         * Each of these constants is XORed with the same 64-bit mask inside the output step of
         * decrypt.
         */
        const val KEY_LONG: Long = 678855343714796030L
        const val KEY_INT: Int = -1610677762
        const val KEY_CHAR: Char = '\ub68b'

        /**
         * Runs once on class initialization, so table is non-null before buildName or decrypt can
         * read it.
         */
        init {
            initTable()
        }

        // Builds a short name from the byte table, starting at the given value and offset.
        @JvmStatic
        fun buildName(start: Short, offsetSeed: Byte, count: Int): String {
            // The result always has count * 2 + 1 chars; decrypt passes a count of 0, so one byte
            // is written with value start + 112, which gives 112, 113 and 114 for starts 0, 1 and
            // 2.
            var value = start + 112
            val length = count * 2 + 1
            var offset = offsetSeed + 4
            val bytes = ByteArray(length)
            val data = table
            var index: Int
            if (data == null) {
                value = -value + offset
                index = 0
            } else {
                index = 0
            }
            while (true) {
                val next = index + 1
                bytes[index] = value.toByte()
                // The byte is written before the length check, so at least one byte is produced
                // and, with count 0, table is never read.
                if (next == length) {
                    // This String constructor takes a high byte of 0 for every char, so each byte
                    // maps to a char in 0..255.
                    return java.lang.String(bytes, 0).toString()
                }
                offset++
                value = -data!![offset] + value
                index = next
            }
        }

        // Decodes an obfuscated string via reflectively resolved helpers and stores it in out[0].
        @JvmStatic
        fun decrypt(seed: Char, shift: Int, input: String, keySource: String, out: Array<Any?>) {
            // The key and salt are copied before they change, so the caller's strings stay
            // untouched while the loop rewrites the copies.
            val keyChars = keySource.toCharArray()
            val firstStep = decodeCounter + 5
            decodeState = firstStep % 128
            if (firstStep % 2 == 0) {
                "".toCharArray()
                throw NullPointerException()
            }
            val saltChars = "".toCharArray()
            val secondStep = decodeCounter + 27
            decodeState = secondStep % 128
            val inputChars: CharArray
            if (secondStep % 2 == 0) {
                inputChars = input.toCharArray()
                val trap = 18 / 0
            } else {
                inputChars = input.toCharArray()
            }
            // The CipherState carries index and currentChar between the loop and the reflected
            // methods, which receive it as their argument.
            val state = CipherState()
            val keyLength = keyChars.size
            val keyCopy = CharArray(keyLength)
            val saltLength = saltChars.size
            val saltCopy = CharArray(saltLength)
            System.arraycopy(keyChars, 0, keyCopy, 0, keyLength)
            System.arraycopy(saltChars, 0, saltCopy, 0, saltLength)
            // The seed changes only the first key char and the shift only salt char 2, so
            // different seeds or shifts give different output from the same input.
            keyCopy[0] = (keyCopy[0].code xor seed.code).toChar()
            saltCopy[2] = (saltCopy[2].code + shift.toChar().code).toChar()
            val inputLength = inputChars.size
            val output = CharArray(inputLength)
            state.index = 0
            // Produces one output char per input char, and each pass changes the key and salt used
            // by the next pass.
            while (state.index < inputLength) {
                decodeCounter = (decodeState + 77) % 128
                var secondMethod: Any? = null
                // The first resolved method maps the state to an index into the salt copy;
                // ReflectionCache.load runs only when nothing is cached under the id.
                val firstIndex = try {
                    var firstMethod = ReflectionCache.getCached(539989520)
                    if (firstMethod == null) {
                        firstMethod = ReflectionCache.load((43198 - View.getDefaultSize(0, 0)).toChar(),
                                (ViewConfiguration.getLongPressTimeout() shr 16) + 35,
                                ExpandableListView.getPackedPositionGroup(0L) + 242, -1632162967, false,
                                StringDecryptor.decrypt(""),
                                arrayOf<Class<*>>(Any::class.java))
                    }
                    val value = (firstMethod as Method).invoke(null, state) as Int
                    secondMethod = ReflectionCache.getCached(41683385)
                    value
                } catch (e: Throwable) {
                    // Rethrows the cause so that an exception thrown inside the invoked method
                    // reaches callers unwrapped rather than inside the reflection wrapper.
                    throw e.cause ?: e
                }
                val source = StringDecryptor.decrypt("")
                val secondIndex = try {
                    if (secondMethod == null) {
                        val lookupChar = (TextUtils.getOffsetBefore(source, 0) + 47939).toChar()
                        val pointLength = PointF.length(0.0f, 0.0f)
                        val lookupLength = (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1) + 42
                        val lookupOffset = (android.os.Process.myPid() shr 22) + 3524
                        val zero: Byte = 0
                        val minusOne = (zero - 1).toByte()
                        secondMethod = ReflectionCache.load(lookupChar, lookupLength, lookupOffset, -1125862208, false,
                                buildName(zero.toShort(), minusOne, (minusOne + 1).toByte().toInt()),
                                arrayOf<Class<*>>(Any::class.java))
                    }
                    (secondMethod as Method).invoke(null, state) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The key position cycles through 0..3, so an index of 5 reads keyCopy[1].
                val keyProduct = keyCopy[state.index % 4].code * 32718
                val saltChar = saltCopy[firstIndex]
                try {
                    var thirdMethod = ReflectionCache.getCached(-1293735170)
                    if (thirdMethod == null) {
                        val lookupChar = (TextUtils.indexOf(source, '0', 0) + 34363).toChar()
                        val lookupLength = 43 - android.os.Process.getGidForName(source)
                        val lookupOffset = 1491 - (ViewConfiguration.getTouchSlop() shr 8)
                        val one: Byte = 1
                        val minusOne = (-one).toByte()
                        val name = buildName(one.toShort(), minusOne, (minusOne + 1).toByte().toInt())
                        thirdMethod = ReflectionCache.load(lookupChar, lookupLength, lookupOffset, 209426311, false, name,
                                arrayOf<Class<*>>(Any::class.java, Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!))
                    }
                    (thirdMethod as Method).invoke(null, state, keyProduct, saltChar.code)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val secondKeyProduct = keyCopy[secondIndex].code * 32718
                val secondSaltChar = saltCopy[firstIndex]
                val nextChar = try {
                    var fourthMethod = ReflectionCache.getCached(812944297)
                    if (fourthMethod == null) {
                        val lookupChar = (ViewConfiguration.getKeyRepeatDelay() shr 16).toChar()
                        val elapsedRealtime = SystemClock.elapsedRealtime()
                        val lookupLength = (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1) + 38
                        val lookupOffset = ExpandableListView.getPackedPositionChild(0L) + 653
                        val two: Byte = 2
                        val minusOne = (two - 3).toByte()
                        val name = buildName(two.toShort(), minusOne, (minusOne + 1).toByte().toInt())
                        fourthMethod = ReflectionCache.load(lookupChar, lookupLength, lookupOffset, -1897122096, false, name,
                                arrayOf<Class<*>>(Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!))
                    }
                    (fourthMethod as Method).invoke(null, secondKeyProduct, secondSaltChar.code) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The char returned by the fourth method replaces a salt char, so later passes see
                // the changed salt.
                saltCopy[secondIndex] = nextChar
                val current = state.currentChar
                // The key char at secondIndex takes currentChar, making the key roll forward with
                // each output char.
                keyCopy[secondIndex] = current
                val position = state.index
                // The output char is currentChar XOR the input char XOR the three masked
                // constants, and the final toInt().toChar() keeps the low 16 bits.
                output[position] = (current.code.toLong()
                        xor inputChars[position].code.toLong()
                        xor (KEY_LONG xor 0x96bc7569fff01feL)
                        xor (KEY_INT.toLong() xor 0x96bc7569fff01feL).toInt().toLong()
                        xor (KEY_CHAR.code.toLong() xor 0x96bc7569fff01feL).toInt().toChar().code.toLong()).toInt().toChar()
                // The index is advanced only after the char is stored, so the methods invoked on
                // the next pass see the new position.
                state.index = position + 1
            }
            // Callers read the result from slot 0 and cast it to String.
            out[0] = String(output)
        }

        @JvmStatic
        fun initTable() {
            table = byteArrayOf()
        }
    }
}
