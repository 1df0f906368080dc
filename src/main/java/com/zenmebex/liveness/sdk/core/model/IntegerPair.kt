/*
 * Holds two nullable Int values with value-style equality, hashing and text form, while its
 * companion decrypts the fixed text pieces that toString needs. toString passes int arrays to
 * decryptInts, which turns each pair of words into two halves and runs them through 16 rounds. The
 * round step and the move to the next pair are Method objects taken from MethodCache or loaded
 * with names built by decodeString from keyBytes. The companion counters stepIndex and stepCount
 * are shared by all instances, are rewritten mod 128 by most methods, and their parity picks
 * branches. decodeString can read keyBytes only after initKeyBytes has set it, and the companion's
 * init block makes that call.
 */
package com.zenmebex.liveness.sdk.core.model

import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.util.TypedValue
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import app.security.StringDecryptor
import com.zenmebex.internal.CipherState
import com.zenmebex.internal.MethodCache
import java.lang.reflect.Method

class IntegerPair(
    @JvmField val first: Int?,
    /** Second value */
    @JvmField val second: Int?
) {
    /**
     * Moves stepIndex to (stepCount + 79) mod 128 before returning second; for example, stepCount
     * 1 gives step 80, so stepIndex becomes 80 and the even step skips the branch.
     */
    fun secondValue(): Int? {
        val step = stepCount + 79
        stepIndex = step % 128
        if (step % 2 != 0) {
            val unused = 37 / 0
        }
        return second
    }

    /**
     * Checks reference identity, then type, then first, then second, using Kotlin ==, which treats
     * two nulls as equal; most branches also move one counter mod 128 based on the other.
     */
    override fun equals(other: Any?): Boolean {
        var result = true
        if (this === other) {
            stepCount = (stepIndex + 23) % 128
            val step = stepCount + 41
            stepIndex = step % 128
            if (step % 2 != 0) {
                throw NullPointerException()
            }
            return true
        }
        // Any object that is not an IntegerPair, null included, is unequal, and this path leaves
        // both counters unchanged.
        if (other !is IntegerPair) {
            return false
        }
        if (first != other.first) {
            val step = stepIndex + 49
            stepCount = step % 128
            return step % 2 == 0
        }
        // Reached only when first matches, and it returns without touching either counter.
        if (second == other.second) {
            return true
        }
        var count = stepCount
        val step = count + 57
        stepIndex = step % 128
        if (step % 2 == 0) {
            result = false
        }
        count += 121
        stepIndex = count % 128
        if (count % 2 != 0) {
            val unused = 79 / 0
        }
        return result
    }

    /**
     * Combines the halves as 31 * hash(first) + hash(second); an Int hashes to its own value, so
     * (2, 3) gives 2 * 31 + 3 = 65.
     */
    override fun hashCode(): Int {
        var index = stepIndex
        stepCount = (index + 31) % 128
        var secondHash = 0
        val firstHash: Int
        if (first == null) {
            index += 111
            stepCount = index % 128
            firstHash = if (index % 2 == 0) 1 else 0
        } else {
            firstHash = first.hashCode()
        }
        val scaled = firstHash * 31
        // A null second adds nothing, so (5, null) hashes to 155; this branch only refreshes
        // stepCount.
        if (second == null) {
            stepCount = (stepIndex + 51) % 128
        } else {
            secondHash = second.hashCode()
        }
        return scaled + secondHash
    }

    /**
     * Builds prefix + first + separator + second + ")", where prefix and separator come from
     * decryptInts and a null half prints as null.
     */
    override fun toString(): String {
        val prefixData = intArrayOf(-1450559219, 1836180740, 544584102, -1858345358, -673709899, -1187406831, 1972718939, 1237749780,
            410862669, -199371192, 1628202353, 1309210217, -986660852, 1114878632, 37120606, -386868129)
        // Keeps 31 minus the upper 16 bits of the maximum fling velocity as the prefix length, and
        // this must not exceed the 32 chars that the 16 prefix words yield.
        val prefixLength = 31 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)
        val prefixOut = arrayOfNulls<Any>(1)
        decryptInts(prefixData, prefixLength, prefixOut)
        // intern returns the pooled instance of the decrypted text, so repeated calls share one
        // String.
        val prefix = (prefixOut[0] as String).intern()
        val firstText = first.toString()
        val separatorData = intArrayOf(-1572558338, 995925132, 703564319, 620554187, -1208648346, -1589755067, -117162148, -154309277)
        val zeroValue = TypedValue.complexToFloat(0)
        // Turns the sign of TypedValue.complexToFloat(0) into -1, 0 or 1 and adds 14; a zero
        // result keeps 14 of the 16 chars that the 8 separator words yield.
        val separatorLength = (if (zeroValue > 0.0f) 1 else if (zeroValue == 0.0f) 0 else -1) + 14
        val separatorOut = arrayOfNulls<Any>(1)
        decryptInts(separatorData, separatorLength, separatorOut)
        val text = prefix + firstText + (separatorOut[0] as String).intern() + second + ")"
        // Sets stepIndex to (stepCount + 25) mod 128 once the text is built; with stepCount 1 that
        // is 26.
        stepIndex = (stepCount + 25) % 128
        return text
    }

    companion object {
        /**
         * Holds the per-character deltas that decodeString reads. The null initializer runs before
         * the init block below, so initKeyBytes fills it last; placing the init block above this
         * declaration would let null overwrite it.
         */
        @JvmField
        var keyBytes: ByteArray? = null

        init {
            initKeyBytes()
        }

        // Counters driven by the obfuscated branches
        @JvmField
        var stepIndex = 0

        /**
         * Every update reduces mod 128, so both counters stay within 0..127 while the sums stay
         * non-negative.
         */
        @JvmField
        var stepCount = 1

        // Placeholder key schedule (18 words)
        @JvmField
        val keySchedule: IntArray? = intArrayOf(0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0,
            0)

        // Decodes a method name by accumulating key byte deltas
        @JvmStatic
        fun decodeString(indexSeed: Byte, valueSeed: Byte, lengthSeed: Short): String {
            // The first output byte is valueSeed + 102, and each later byte adds the next key
            // byte; toByte keeps only the low 8 bits, so the sums wrap.
            var value = valueSeed + 102
            // Sets the length to lengthSeed * 3 + 1 and starts key reads at indexSeed * 3 + 4; for
            // example, lengthSeed 2 and indexSeed 1 give 7 bytes built from keyBytes[7] through
            // keyBytes[12].
            val length = lengthSeed * 3 + 1
            var keyIndex = indexSeed * 3 + 4
            val bytes = ByteArray(length)
            val key = keyBytes
            var position: Int
            if (key == null) {
                position = 0
                keyIndex++
                value = length + value
            } else {
                position = 0
            }
            while (true) {
                bytes[position] = value.toByte()
                // A lengthSeed of 0 gives a single byte and returns before any key byte is read,
                // which is the case for every call made in decryptInts.
                if (++position == length) {
                    // ISO_8859_1 maps each byte to one char, so the String has exactly length
                    // chars.
                    return String(bytes, Charsets.ISO_8859_1)
                }
                val delta = key!![keyIndex]
                keyIndex++
                value += delta
            }
        }

        // Decrypts pairs of words with a 16-round Feistel network and stores the resulting string in output[0]
        @JvmStatic
        fun decryptInts(input: IntArray, length: Int, output: Array<Any?>) {
            // This one CipherState carries the halves and the pair index across the rounds, and
            // the reflective calls receive it as their arguments.
            val state = CipherState()
            val block = CharArray(4)
            val chars = CharArray(input.size * 2)
            var keys: IntArray? = keySchedule
            val transformed: IntArray?
            if (keys != null) {
                transformed = IntArray(keys.size)
                for (i in keys.indices) {
                    val word = keys[i]
                    val value = try {
                        val args = arrayOf<Any?>(word)
                        // When MethodCache.get returns null, the Method is loaded from the numbers
                        // and decodeString name below; every later lookup follows the same
                        // pattern.
                        var method = MethodCache.get(-1334966654)
                        if (method == null) {
                            val minVolume = AudioTrack.getMinVolume()
                            val tag = ((if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 3079).toChar()
                            val width = 41 - KeyEvent.normalizeMetaState(0)
                            val origin = 943 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)
                            val seed: Byte = 0
                            val next = (seed + 1).toByte()
                            method = MethodCache.load(tag, width, origin, 251051003, false,
                                decodeString(seed, next, (next - 1).toByte().toShort()),
                                arrayOf<Class<*>>(Int::class.java))
                        }
                        (method as Method).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        // Method.invoke wraps an exception thrown by the target in
                        // InvocationTargetException, so rethrowing the cause surfaces the target's
                        // own exception, and a throwable with no cause is rethrown unchanged.
                        throw e.cause ?: e
                    }
                    transformed[i] = value
                }
            } else {
                transformed = keys
            }
            val keyCount = transformed!!.size
            val roundKeys = IntArray(keyCount)
            if (keys != null) {
                val reloaded = IntArray(keys.size)
                for (i in keys.indices) {
                    val word = keys[i]
                    val value = try {
                        val args = arrayOf<Any?>(word)
                        var method = MethodCache.get(-1334966654)
                        if (method == null) {
                            // This branch derives tag from a key code looked up by name and width
                            // from the scroll bar size, yet it shares the first loop's cache id.
                            val tag = (KeyEvent.keyCodeFromString(StringDecryptor.decrypt("}y")) + 3079).toChar()
                            val width = (ViewConfiguration.getScrollBarSize() shr 8) + 41
                            val origin = 943 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)
                            val seed: Byte = 0
                            val next = (seed + 1).toByte()
                            method = MethodCache.load(tag, width, origin, 251051003, false,
                                decodeString(seed, next, (next - 1).toByte().toShort()),
                                arrayOf<Class<*>>(Int::class.java))
                        }
                        (method as Method).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    reloaded[i] = value
                }
                // The second pass through the same method, not transformed, supplies the round
                // keys copied below.
                keys = reloaded
            }
            // Copies keyCount words; roundKeys[16] and roundKeys[17] are read after the rounds, so
            // the schedule needs at least 18 words.
            System.arraycopy(keys, 0, roundKeys, 0, keyCount)
            state.index = 0
            // Reads input as word pairs starting at state.index; the body never assigns
            // state.index, so progress rests on the call at its end, and an odd-length array has
            // no second word for its last pair.
            while (state.index < input.size) {
                var position = state.index
                val upperWord = input[position]
                // Splits each 32-bit word into high and low 16-bit chars and rejoins them below,
                // so left and right equal the two input words.
                block[0] = (upperWord shr 16).toChar()
                block[1] = upperWord.toChar()
                position++
                val lowerWord = input[position]
                block[2] = (lowerWord shr 16).toChar()
                block[3] = lowerWord.toChar()
                state.left = (block[0].code shl 16) + block[1].code
                state.right = (block[2].code shl 16) + block[3].code
                // The result of permuteKeys is not kept, so any effect must land in roundKeys
                // itself; it runs before the rounds and again after each block's output.
                CipherState.permuteKeys(roundKeys)
                // Each round XORs left with roundKeys[round], passes roundFunction's result and
                // the state to the cached method, then moves right into left and the returned
                // value into right.
                for (round in 0 until 16) {
                    state.left = state.left xor roundKeys[round]
                    val mixed = CipherState.roundFunction(state.left)
                    val value = try {
                        val args = arrayOfNulls<Any>(4)
                        args[3] = state
                        args[2] = state
                        args[1] = mixed
                        args[0] = state
                        var method = MethodCache.get(87033342)
                        if (method == null) {
                            val timeout = ViewConfiguration.getZoomControlsTimeout()
                            val tag = (1 - (if (timeout < 0L) -1 else if (timeout == 0L) 0 else 1)).toChar()
                            val width = 44 - (ViewConfiguration.getTouchSlop() shr 8)
                            val origin = (ViewConfiguration.getFadingEdgeLength() shr 16) + 2958
                            val seed: Byte = 0
                            val next = (seed + 2).toByte()
                            // Loads the method taking (Any, Int, Any, Any), which matches the args
                            // array with the state in slots 0, 2 and 3.
                            method = MethodCache.load(tag, width, origin, -1146570617, false,
                                decodeString(seed, next, (next - 2).toByte().toShort()),
                                arrayOf<Class<*>>(Any::class.java, Int::class.java, Any::class.java, Any::class.java))
                        }
                        (method as Method).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    state.left = state.right
                    state.right = value
                }
                // Swaps the halves to undo the last round's shift, then XORs right with
                // roundKeys[16] and left with roundKeys[17].
                val oldLeft = state.left
                state.left = state.right
                val swappedLeft = state.left
                state.right = oldLeft
                val newRight = oldLeft xor roundKeys[16]
                state.right = newRight
                val newLeft = swappedLeft xor roundKeys[17]
                state.left = newLeft
                // ushr fills with zeros and toChar keeps the low 16 bits, so each half becomes two
                // unsigned 16-bit chars.
                block[0] = (newLeft ushr 16).toChar()
                block[1] = newLeft.toChar()
                block[2] = (newRight ushr 16).toChar()
                block[3] = newRight.toChar()
                CipherState.permuteKeys(roundKeys)
                // A pair at word index i writes chars 2i to 2i+3; for example, words 2 and 3 fill
                // chars 4 to 7, which fits the input.size * 2 chars allotted.
                val charOffset = state.index * 2
                chars[charOffset] = block[0]
                chars[charOffset + 1] = block[1]
                chars[charOffset + 2] = block[2]
                chars[charOffset + 3] = block[3]
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = state
                    args[0] = state
                    var method = MethodCache.get(-1638091051)
                    if (method == null) {
                        val tag = ((ViewConfiguration.getScrollBarSize() shr 8) + 21446).toChar()
                        val width = 45 - ExpandableListView.getPackedPositionChild(0L)
                        val origin = 2912 - Drawable.resolveOpacity(0, 0)
                        val seed: Byte = 0
                        val next = seed
                        // Loads the two-argument method that gets the state in both slots once the
                        // block's chars are stored.
                        method = MethodCache.load(tag, width, origin, 549718956, false,
                            decodeString(seed, next, next.toShort()),
                            arrayOf<Class<*>>(Any::class.java, Any::class.java))
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Keeps only the first length chars, so length must not exceed input.size * 2; any
            // trailing chars are dropped.
            output[0] = String(chars, 0, length)
        }

        /**
         * Runs from the companion's init block so keyBytes is set before decodeString reads it;
         * each call replaces it with a fresh array.
         */
        @JvmStatic
        fun initKeyBytes() {
            // Placeholder key bytes
            keyBytes = byteArrayOf(0, 0, 0, 0)
        }
    }
}
