/*
 * Turns slices of a fixed character table into strings, and serves as a bound two-argument
 * function that forwards a byte array and count to NativeLibWrapper.convertBytes. decryptChars
 * maps the whole table one character at a time through methods fetched from ReflectionCache. It
 * then cuts out a slice and rewrites each character from its neighbour's output. Finally it can
 * rotate, reverse and shift the slice. decodeString builds the method names some of those lookups
 * need, reading keyBytes. The static counters cursor and phase are shared by every call and pick
 * branches by parity.
 */
package app.liveness2

import app.security.StringDecryptor
import com.zenmebex.internal.IndexHolder
import com.zenmebex.internal.ReflectionCache
import com.zenmebex.liveness.sdk.core.NativeLibWrapper
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method
import java.nio.charset.Charset
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The receiver handed to the constructor must be a NativeLibWrapper, because invoke casts it
 * without a check and a ClassCastException follows otherwise.
 */
class NativeLibIntMethodRef(
    arity: Int,
    receiver: Any?,
    owner: Class<*>?,
    name: String?,
    signature: String?,
    flags: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (ByteArray, Int) -> Any? {
    companion object {
        /**
         * Holds the bytes that decodeString reads after the first one. It stays null until the
         * init block below runs initKeyBytes.
         */
        @JvmField
        var keyBytes: ByteArray? = null

        /**
         * This block comes after the keyBytes declaration, so its assignment is not overwritten by
         * that field's null initializer, which runs first in declaration order.
         */
        init {
            initKeyBytes()
        }

        /**
         * cursor and phase are plain static fields with no locking. Every call to decryptChars
         * reads and rewrites them, so concurrent calls share and overwrite the same values.
         */
        @JvmField
        var cursor: Int = 0

        @JvmField
        var phase: Int = 1

        /**
         * Always 1, so invoke computes (1 + 7) % 2 = 0 and never takes its first branch.
         */
        @JvmField
        val radix: Int = 1

        @JvmField
        val charTable: CharArray = charArrayOf(
            '\u0684', '\u06c5', '\u06d2', '\u06d0', '\u0639', '\u06c3',
            '\u06da', '\u06dc', '\u06c5', '\u06cc', '\u06c0', '\u06c6',
            '\u06cc', '\u06cf', '\u06cd', '\u0638', '\u069b', '\u06f4',
            '\u06f8', '\u0683', '\u06ff', '\u06f4', '\u06fb', '\u06ea',
            '\u06d7', '\u06d3', '\u06c8', '\u06e3', '\u06e9', '\u06d6',
            '\u06cc', '\u06e7', '\u06e1', '\u06c8', '\u06ce', '\u06cf',
            '\u06d0', '\u06d2', '\u06d3'
        )

        // Builds a method name from keyBytes.
        @JvmStatic
        fun decodeString(indices: Byte, startOffset: Byte, length: Short): String {
            // Every call in this file passes length 0. Then scaled is 0, result is one byte long
            // and last is 0. The loop writes value (110 - startOffset) at position 0 and returns
            // at once, without reading keys, giving a one-character name.
            var index = indices + 4
            var value = 110 - startOffset
            val scaled = length * 3
            val result = ByteArray(1 - scaled)
            val last = 0 - scaled
            val keys = keyBytes
            var position = -1
            if (keys == null) {
                value = -value + last
                position = -1
            }
            // Each pass writes one byte and, until position reaches last, folds the next key byte
            // into value by subtraction.
            while (true) {
                position++
                index++
                result[position] = value.toByte()
                if (position == last) {
                    return String(result, Charsets.ISO_8859_1)
                }
                value = -keys!![index] + value
            }
        }

        // Decodes a slice of charTable; the result is stored in decodedString[0].
        @JvmStatic
        fun decryptChars(
            reverse: Boolean,
            str: String,
            params: IntArray,
            decodedString: Array<Any?>
        ) {
            // s feeds only the lookup arguments further down, while bytes picks, per slice
            // position, which of two reflected methods rewrites that character.
            val s = StringDecryptor.getDecryptedString("}y")
            val bytes: ByteArray? = str.toByteArray(
                Charset.forName(StringDecryptor.getDecryptedString("~\u007frx"))
            )
            val indexHolder = IndexHolder()
            var index = 0
            // params layout: [0] start offset into the table, [1] slice length, [2] amount
            // subtracted from each character code, [3] left-rotation count.
            val offset = params[0]
            val length = params[1]
            val subtract = params[2]
            val rotation = params[3]
            var table: CharArray? = charTable
            // First pass: builds a full-size copy of charTable in which each character has been
            // passed through a one-int reflected method, then uses that copy in place of the
            // table.
            if (table != null) {
                val size = table.size
                val charArray = CharArray(size)
                while (index < size) {
                    val step = phase + 33
                    cursor = step % 128
                    if (step % 2 != 0) {
                        val c = table[index]
                        charArray[index] = try {
                            // A cached Method is reused when lookup finds one. Otherwise resolve
                            // is called once with arguments computed from platform calls on
                            // constant inputs.
                            var result: Any? = ReflectionCache.lookup(1445849887)
                            if (result == null) {
                                val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                                val lookupChar = (1 - (if (zoomControlsTimeout < 0L) -1
                                else if (zoomControlsTimeout == 0L) 0 else 1)).toChar()
                                val lookupLength = ExpandableListView.getPackedPositionChild(0L) + 42
                                val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                                result = ReflectionCache.resolve(
                                    lookupChar,
                                    lookupLength,
                                    (if (packedPositionForChild < 0L) -1
                                    else if (packedPositionForChild == 0L) 0 else 1) + 400,
                                    -390769050,
                                    false,
                                    StringDecryptor.getDecryptedString("~\u007fry"),
                                    arrayOf<Class<*>>(Integer.TYPE)
                                )
                            }
                            (result as Method).invoke(null, c.code) as Char
                        } catch (failure: Throwable) {
                            // Rethrowing the cause, when there is one, lets callers see the
                            // reflected method's own exception rather than the reflection wrapper
                            // around it.
                            val cause = failure.cause
                            if (cause != null) {
                                throw cause
                            }
                            throw failure
                        }
                        index %= 1
                        continue
                    }
                    val c = table[index]
                    charArray[index] = try {
                        var result: Any? = ReflectionCache.lookup(1445849887)
                        if (result == null) {
                            val lookupChar = (ViewConfiguration.getLongPressTimeout() shr 16).toChar()
                            val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                            result = ReflectionCache.resolve(
                                lookupChar,
                                (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1) + 41,
                                ExpandableListView.getPackedPositionGroup(0L) + 399,
                                -390769050,
                                false,
                                StringDecryptor.getDecryptedString("~\u007fry"),
                                arrayOf<Class<*>>(Integer.TYPE)
                            )
                        }
                        (result as Method).invoke(null, c.code) as Char
                    } catch (failure: Throwable) {
                        val cause = failure.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw failure
                    }
                    index++
                }
                table = charArray
            }
            // Copies length characters starting at offset, so offset + length must not exceed the
            // table size, or arraycopy throws IndexOutOfBoundsException.
            var charArray2 = CharArray(length)
            System.arraycopy(table, offset, charArray2, 0, length)
            // Second pass, taken only when bytes is non-null, which in turn needs at least length
            // bytes. A byte equal to 1 chooses one two-int method and any other value chooses the
            // other.
            if (bytes != null) {
                val charArray3 = CharArray(length)
                indexHolder.index = 0
                // c carries the previous output character into the next call and starts at code 0,
                // so the first character is combined with zero.
                var c = '\u0000'
                while (true) {
                    val position = indexHolder.index
                    if (position >= length) {
                        charArray2 = charArray3
                        break
                    }
                    if (bytes[position].toInt() == 1) {
                        // This branch also moves phase forward from cursor, which changes the
                        // parity that later steps see.
                        phase = (cursor + 115) % 128
                        val c1 = charArray2[position]
                        charArray3[position] = try {
                            var result: Any? = ReflectionCache.lookup(2035842753)
                            if (result == null) {
                                val lookupChar = ExpandableListView.getPackedPositionGroup(0L).toChar()
                                val lookupLength = (ViewConfiguration.getScrollDefaultDelay() shr 16) + 38
                                val lookupOffset = 1180 - (ViewConfiguration.getPressedStateDuration() shr 16)
                                val minusOne: Byte = -1
                                val zero = (minusOne + 1).toByte()
                                val methodName = decodeString(minusOne, zero, zero.toShort())
                                result = ReflectionCache.resolve(
                                    lookupChar,
                                    lookupLength,
                                    lookupOffset,
                                    -943668296,
                                    false,
                                    methodName,
                                    arrayOf<Class<*>>(Integer.TYPE, Integer.TYPE)
                                )
                            }
                            (result as Method).invoke(null, c1.code, c.code) as Char
                        } catch (failure: Throwable) {
                            val cause = failure.cause
                            if (cause != null) {
                                throw cause
                            }
                            throw failure
                        }
                    } else {
                        val c1 = charArray2[position]
                        charArray3[position] = try {
                            var result: Any? = ReflectionCache.lookup(-2024277565)
                            if (result == null) {
                                val lookupChar = TextUtils.indexOf(s, s, 0).toChar()
                                val lookupLength = ExpandableListView.getPackedPositionType(0L) + 41
                                val lookupOffset = 3774 - TextUtils.lastIndexOf(s, '0', 0)
                                val minusOne: Byte = -1
                                val one = (-minusOne).toByte()
                                val methodName = decodeString(minusOne, one, (one - 1).toByte().toShort())
                                result = ReflectionCache.resolve(
                                    lookupChar,
                                    lookupLength,
                                    lookupOffset,
                                    969884858,
                                    false,
                                    methodName,
                                    arrayOf<Class<*>>(Integer.TYPE, Integer.TYPE)
                                )
                            }
                            (result as Method).invoke(null, c1.code, c.code) as Char
                        } catch (failure: Throwable) {
                            val cause = failure.cause
                            if (cause != null) {
                                throw cause
                            }
                            throw failure
                        }
                    }
                    // The character just produced becomes c for the next position.
                    c = charArray3[indexHolder.index]
                    try {
                        // No line of this loop changes indexHolder.index, so moving to the next
                        // position and ending the loop both depend on this reflected call updating
                        // the holder.
                        var result: Any? = ReflectionCache.lookup(-1002648423)
                        if (result == null) {
                            val lookupChar = (47485 - View.getDefaultSize(0, 0)).toChar()
                            val lookupLength = ExpandableListView.getPackedPositionGroup(0L) + 36
                            val lookupOffset = View.MeasureSpec.getMode(0) + 984
                            val minusOne: Byte = -1
                            val two = (minusOne + 3).toByte()
                            result = ReflectionCache.resolve(
                                lookupChar,
                                lookupLength,
                                lookupOffset,
                                2057597408,
                                false,
                                decodeString(minusOne, two, (two - 2).toByte().toShort()),
                                arrayOf<Class<*>>(Any::class.java, Any::class.java)
                            )
                        }
                        (result as Method).invoke(null, indexHolder, indexHolder)
                    } catch (failure: Throwable) {
                        val cause = failure.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw failure
                    }
                }
            }
            // Left-rotates the slice by rotation places. For example, "abcde" with rotation 2
            // gives split 3 and becomes "cdeab". rotation must not exceed length, or split is
            // negative and arraycopy throws.
            if (rotation > 0) {
                val charArray4 = CharArray(length)
                System.arraycopy(charArray2, 0, charArray4, 0, length)
                val split = length - rotation
                System.arraycopy(charArray4, 0, charArray2, split, rotation)
                System.arraycopy(charArray4, rotation, charArray2, 0, split)
            }
            // On the even-step path each position takes the character mirrored from the end. For
            // length 3, positions 0, 1 and 2 read indices 2, 1 and 0.
            if (reverse) {
                val step = phase + 121
                cursor = step % 128
                val charArray5: CharArray
                var position: Int
                if (step % 2 != 0) {
                    charArray5 = CharArray(length)
                    position = 0
                } else {
                    position = 0
                    charArray5 = CharArray(length)
                }
                while (true) {
                    indexHolder.index = position
                    position = indexHolder.index
                    if (position >= length) {
                        break
                    }
                    val innerStep = phase + 121
                    cursor = innerStep % 128
                    if (innerStep % 2 != 0) {
                        charArray5[position] = charArray2[length / position + 1]
                        position /= 0
                        continue
                    }
                    charArray5[position] = charArray2[length - position - 1]
                    position++
                }
                charArray2 = charArray5
            }
            // Lowers every character code by params[2]. For example, 'd' (100) with 3 becomes 'a'
            // (97).
            if (subtract > 0) {
                cursor = (phase + 81) % 128
                var position = 0
                while (true) {
                    indexHolder.index = position
                    position = indexHolder.index
                    if (position >= length) {
                        break
                    }
                    charArray2[position] = (charArray2[position].code - params[2]).toChar()
                    position++
                }
            }
            // The result goes out through the first slot of the caller's array rather than as a
            // return value.
            decodedString[0] = String(charArray2)
        }

        @JvmStatic
        fun initKeyBytes() {
            keyBytes = byteArrayOf(60, 18, -59, 122)
        }
    }

    /**
     * Because radix is constant, oppositeFlag is always 0, so the call returns whatever
     * convertBytes returns for the bound wrapper.
     */
    override fun invoke(bytes: ByteArray, count: Int): Any? {
        val oppositeFlag = (radix + 7) % 2
        if (oppositeFlag != 0) {
            NativeLibWrapper.convertBytes(receiver as NativeLibWrapper, bytes, count)
            throw NullPointerException()
        }
        return NativeLibWrapper.convertBytes(receiver as NativeLibWrapper, bytes, count)
    }
}
