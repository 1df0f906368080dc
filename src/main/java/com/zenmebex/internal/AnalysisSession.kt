/*
 * AnalysisSession is a Gson-mapped wrapper around an optional Credentials pair of email and
 * password, with value-based equality and hashing on those fields. Both toString methods build
 * their text by joining decoded constant strings with the field values. AnalysisSession's decoder
 * runs a 16-round Feistel pass over pairs of ints using a key table. The Credentials decoder
 * transforms a string one character at a time. Both decoders fetch their helper methods from
 * MethodCache by an integer id and, on a miss, load them with a name rebuilt by the local
 * decodeName, whose table the companion init blocks fill before anything else runs.
 */
package com.zenmebex.internal

import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.drawable.Drawable
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import app.security.StringDecryptor
import java.lang.reflect.Method
import com.google.gson.annotations.SerializedName

/**
 * The single nullable field is read and written by Gson under the key "credentials".
 */
class AnalysisSession(
    @field:SerializedName("credentials") private val credentials: Credentials?
) {

    /**
     * Two sessions are equal when their credentials are equal, so two sessions with null
     * credentials compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is AnalysisSession) {
            return false
        }
        return this.credentials == other.credentials
    }

    override fun hashCode(): Int {
        // A null credentials object hashes to 0, which keeps hashCode consistent with equals for
        // the null case.
        return this.credentials?.hashCode() ?: 0
    }

    override fun toString(): String {
        val data = intArrayOf()
        val length = 23 - ExpandableListView.getPackedPositionChild(0L)
        // The decoded prefix is interned and then followed by the credentials' own toString
        // output, or by "null" when there are none; the trailing empty string only forces string
        // concatenation.
        return decryptBlocks(data, length).intern() + this.credentials + ""
    }

    /**
     * Gson maps both fields by the keys "email" and "password", and either may be null.
     */
    class Credentials(
        @field:SerializedName("email") private val email: String?,
        @field:SerializedName("password") private val password: String?
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is Credentials) {
                return false
            }
            // Email is compared first and password only when the emails match, so both fields must
            // be equal; a null field equals only another null field.
            if (this.email == other.email) {
                if (this.password != other.password) {
                    return false
                }
                return true
            }
            return false
        }

        override fun hashCode(): Int {
            // Combines the field hashes with the usual 31 multiplier, with a null field
            // contributing 0; for example, a null email and a password hash of 7 give 0 * 31 + 7 =
            // 7.
            return ((this.email?.hashCode() ?: 0) * 31) + (this.password?.hashCode() ?: 0)
        }

        override fun toString(): String {
            val builder = StringBuilder()
            val seed = 22613 - View.combineMeasuredStates(0, 0)
            // The output is a decoded string, the email, a second decoded string, the password and
            // a closing parenthesis; each seed is a constant minus a platform query result.
            val builder1 = builder.append(decryptChars("", seed).intern()).append(this.email)
            val seed1 = 52361 - (ViewConfiguration.getScrollDefaultDelay() shr 16)
            return builder1.append(decryptChars("", seed1).intern()).append(this.password).append(')').toString()
        }

        companion object {
            /**
             * nameBytes is the table that decodeName walks, nameKey is a key value, and charKey is
             * combined into the mask that decryptChars applies to every encoded character.
             */
            private var nameBytes: ByteArray? = null
            private var nameKey: Int = 0
            private var charKey: Long = 0L

            /**
             * initTables runs before charKey is assigned, so the name table is in place before any
             * decoding can happen.
             */
            init {
                initTables()
                charKey = 7795677274432622933L
            }

            @JvmStatic
            fun initTables() {
                nameBytes = byteArrayOf()
                nameKey = 164
            }

            // Rebuilds the name of a reflectively loaded method from the packed name table.
            private fun decodeName(start: Byte, offsetKey: Short, countKey: Byte): String {
                // The output holds countKey * 2 + 1 bytes; the first byte is offsetKey + 120, and
                // each later byte adds the next table byte to the running value.
                val last = countKey * 2
                var position = start * 2 + 4
                val bytes = nameBytes
                var value = offsetKey + 120
                val out = ByteArray(last + 1)
                var written: Int
                // When the table is present, reading starts at index start * 2 + 4; for example,
                // start 0, offsetKey 0 and countKey 0 give a single byte of value 120 without
                // reading the table at all.
                if (bytes == null) {
                    written = 0
                    value = position + value
                    position++
                } else {
                    written = 0
                }
                while (true) {
                    out[written] = value.toByte()
                    // The length check comes before the table read, so the last byte is written
                    // without consuming another table entry.
                    if (written == last) {
                        return String(out, Charsets.ISO_8859_1)
                    }
                    written++
                    value += bytes!![position]
                    position++
                }
            }

            // Decrypts a protected string character by character through reflectively loaded helpers.
            private fun decryptChars(text: String?, seed: Int): String {
                // Works in two passes over the input. The first pass turns each character into a
                // Long through one helper, masks it, and calls an advance helper. The second pass
                // turns each stored value back into a char and calls the advance helper again.
                val chars = text?.toCharArray()
                val state = CharCipherState()
                state.seed = seed
                val length = chars!!.size
                val values = LongArray(length)
                // state.index is never incremented here; both loops rely on the helper invoked
                // with id 1789918835 to move it forward.
                state.index = 0
                while (true) {
                    val index = state.index
                    val length1 = chars.size
                    val empty = StringDecryptor.decrypt("")
                    if (index >= length1) {
                        val result = CharArray(length)
                        state.index = 0
                        while (state.index < chars.size) {
                            val index1 = state.index
                            // toInt().toChar() keeps only the low 16 bits, so a stored value of
                            // 0x10041 becomes the char 0x0041.
                            result[index1] = values[index1].toInt().toChar()
                            try {
                                val args = arrayOf<Any?>(state, state)
                                // A cached Method is reused by id; on a miss it is loaded with a
                                // decoded name and a signature of two Object parameters.
                                var method = MethodCache.find(1789918835)
                                if (method == null) {
                                    val c = (7519 - (ViewConfiguration.getLongPressTimeout() shr 16)).toChar()
                                    val i2 = Color.blue(0) + 43
                                    val i3 = MotionEvent.axisFromString(empty) + 2193
                                    val b1: Byte = 0
                                    val b2: Byte = b1
                                    method = MethodCache.load(
                                        c, i2, i3, -734575862, false, decodeName(b1, b2.toShort(), b2),
                                        arrayOf<Class<*>>(Any::class.java, Any::class.java)
                                    )
                                }
                                (method as Method).invoke(null, *args)
                            } catch (e: Throwable) {
                                // Method.invoke wraps a helper's exception in an
                                // InvocationTargetException, so unwrapping its cause lets callers
                                // see the helper's own exception.
                                throw e.cause ?: e
                            }
                        }
                        return String(result)
                    }
                    val c = chars[index]
                    val encoded = try {
                        val args = arrayOf<Any?>(c.code, state, state)
                        var method = MethodCache.find(148762173)
                        if (method == null) {
                            val c1 = (KeyEvent.getMaxKeyCode() shr 16).toChar()
                            val elapsedRealtime = SystemClock.elapsedRealtime()
                            // The nested conditional is a sign function; elapsedRealtime counts up
                            // from boot, so it yields 1 and the value becomes 44.
                            val i2 = (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1) + 43
                            val i3 = 2958 - (ViewConfiguration.getJumpTapTimeout() shr 16)
                            val b1: Byte = 0
                            val b2 = (b1 + 1).toByte()
                            method = MethodCache.load(
                                c1, i2, i3, -1236970684, false, decodeName(b1, b2.toShort(), (b2 - 1).toByte()),
                                arrayOf<Class<*>>(Int::class.javaPrimitiveType!!, Any::class.java, Any::class.java)
                            )
                        }
                        (method as Method).invoke(null, *args) as Long
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    // Every encoded Long is XORed with the same mask, which is derived from
                    // charKey and a constant.
                    values[index] = encoded xor (charKey xor 0x53731348bbf2de4bL)
                    try {
                        val args = arrayOf<Any?>(state, state)
                        var method = MethodCache.find(1789918835)
                        if (method == null) {
                            val c1 = (TextUtils.indexOf(empty, empty, 0, 0) + 7519).toChar()
                            val i2 = ExpandableListView.getPackedPositionChild(0L) + 44
                            val i3 = (ViewConfiguration.getScrollDefaultDelay() shr 16) + 2192
                            val b1: Byte = 0
                            val b2: Byte = b1
                            method = MethodCache.load(
                                c1, i2, i3, -734575862, false, decodeName(b1, b2.toShort(), b2),
                                arrayOf<Class<*>>(Any::class.java, Any::class.java)
                            )
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
            }
        }
    }

    companion object {
        /**
         * These fields are separate from the Credentials companion's fields, and nameKey here has
         * its own value.
         */
        private var nameBytes: ByteArray? = null
        private var nameKey: Int = 0
        private var keyTable: IntArray? = null

        /**
         * initTables runs before keyTable is set, so decodeName has its table before decryptBlocks
         * first reads keyTable.
         */
        init {
            initTables()
            keyTable = intArrayOf()
        }

        @JvmStatic
        fun initTables() {
            nameBytes = byteArrayOf()
            nameKey = 133
        }

        // Rebuilds the name of a reflectively loaded method from the packed name table.
        private fun decodeName(offset: Int, countKey: Short, start: Byte): String {
            // The output length is 1 - countKey * 2; the first byte is offset + 102, and each
            // later byte subtracts the next table byte.
            val count = 1 - countKey * 2
            var value = start * 3 + 4
            val bytes = nameBytes
            val first = offset + 102
            val out = ByteArray(count)
            var step: Int
            var position: Int
            var written: Int
            if (bytes == null) {
                step = count
                position = value
                written = 0
            } else {
                position = value
                value = first
                out[0] = value.toByte()
                written = 1
                // The callers below pass countKey 0, so the count is 1 and the method returns this
                // single byte. With nameKey 133, nameKey and 3 is 1, so the first byte is 1 + 102
                // = 103.
                if (written == count) {
                    return String(out, Charsets.ISO_8859_1)
                }
                step = bytes[position].toInt()
            }
            while (true) {
                value -= step
                position++
                out[written] = value.toByte()
                written++
                if (written == count) {
                    break
                }
                step = bytes!![position].toInt()
            }
            return String(out, Charsets.ISO_8859_1)
        }

        // Decrypts a protected string stored as pairs of 32-bit block halves (16-round Feistel network).
        private fun decryptBlocks(data: IntArray, length: Int): String {
            val state = BlockCipherState()
            val block = CharArray(4)
            val chars = CharArray(data.size * 2)
            // The key table is passed entry by entry through a single-int helper; this first
            // mapped copy only supplies the size of keys.
            var table = keyTable
            if (table != null) {
                val size = table.size
                val mapped = IntArray(size)
                for (i in 0 until size) {
                    val entry = table[i]
                    val value = try {
                        val args = arrayOf<Any?>(entry)
                        var method = MethodCache.find(-1334966654)
                        if (method == null) {
                            val c = (3079 - ((Process.getThreadPriority(0) + 20) shr 6)).toChar()
                            val i4 = -16777175 - Color.rgb(0, 0, 0)
                            val i5 = (ViewConfiguration.getEdgeSlop() shr 16) + 943
                            val b1 = (nameKey and 3).toByte()
                            val b2 = (b1 - 1).toByte()
                            method = MethodCache.load(
                                c, i4, i5, 251051003, false, decodeName(b1.toInt(), b2.toShort(), b2),
                                arrayOf<Class<*>>(Int::class.javaPrimitiveType!!)
                            )
                        }
                        (method as Method).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    mapped[i] = value
                }
                table = mapped
            }
            // The rounds read keys 0 to 15 and the final step reads keys 16 and 17, so the mapped
            // table needs at least 18 entries.
            val size = table!!.size
            val keys = IntArray(size)
            var source = keyTable
            val empty = StringDecryptor.decrypt("")
            // The key table is mapped again through the same helper, and that copy becomes the
            // working keys.
            if (source != null) {
                val size1 = source.size
                val mapped = IntArray(size1)
                for (i in 0 until size1) {
                    val entry = source[i]
                    val value = try {
                        val args = arrayOf<Any?>(entry)
                        var method = MethodCache.find(-1334966654)
                        if (method == null) {
                            val c = ((ViewConfiguration.getJumpTapTimeout() shr 16) + 3079).toChar()
                            val i3 = ImageFormat.getBitsPerPixel(0) + 42
                            val i4 = 943 - TextUtils.indexOf(empty, empty, 0, 0)
                            val b1 = (nameKey and 3).toByte()
                            val b2 = (b1 - 1).toByte()
                            method = MethodCache.load(
                                c, i3, i4, 251051003, false, decodeName(b1.toInt(), b2.toShort(), b2),
                                arrayOf<Class<*>>(Int::class.javaPrimitiveType!!)
                            )
                        }
                        (method as Method).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    mapped[i] = value
                }
                source = mapped
            }
            // keys is shared by every block and is shuffled in place, so each block sees the keys
            // as left by the blocks before it.
            System.arraycopy(source, 0, keys, 0, size)
            state.index = 0
            while (state.index < data.size) {
                val position = state.index
                val first = data[position]
                val c = (first shr 16).toChar()
                block[0] = c
                val c1 = first.toChar()
                block[1] = c1
                val c2 = (data[position + 1] shr 16).toChar()
                block[2] = c2
                val c3 = data[position + 1].toChar()
                block[3] = c3
                // Splitting an int into its high and low chars and joining them again gives back
                // the same int; for example, 0x12345678 splits into 0x1234 and 0x5678 and rejoins
                // as 0x12345678.
                state.left = (c.code shl 16) + c1.code
                state.right = (c2.code shl 16) + c3.code
                // The keys are shuffled once before the rounds and once after the block is
                // written, and every later block depends on that order.
                BlockCipherState.shuffleKeys(keys)
                for (round in 0 until 16) {
                    // Each round XORs the left half with the round key, passes it through mix,
                    // lets the helper combine the result with the state, and then swaps the
                    // halves.
                    state.left = state.left xor keys[round]
                    val mixed = BlockCipherState.mix(state.left)
                    val value = try {
                        val args = arrayOf<Any?>(state, mixed, state, state)
                        var method = MethodCache.find(87033342)
                        if (method == null) {
                            val c4 = TextUtils.getTrimmedLength(empty).toChar()
                            val i4 = 44 - ExpandableListView.getPackedPositionGroup(0L)
                            val i5 = 2958 - Color.argb(0, 0, 0, 0)
                            val b1: Byte = 2
                            val b2 = (b1 - 2).toByte()
                            method = MethodCache.load(
                                c4, i4, i5, -1146570617, false, decodeName(b1.toInt(), b2.toShort(), b2),
                                arrayOf<Class<*>>(Any::class.java, Int::class.javaPrimitiveType!!, Any::class.java, Any::class.java)
                            )
                        }
                        (method as Method).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    state.left = state.right
                    state.right = value
                }
                val left = state.left
                val right = state.right
                // Swapping back undoes the last round's swap before the halves are XORed with keys
                // 16 and 17.
                state.left = right
                state.right = left
                val newRight = left xor keys[16]
                state.right = newRight
                val newLeft = right xor keys[17]
                state.left = newLeft
                block[0] = (newLeft ushr 16).toChar()
                block[1] = newLeft.toChar()
                block[2] = (newRight ushr 16).toChar()
                block[3] = newRight.toChar()
                BlockCipherState.shuffleKeys(keys)
                val index = state.index
                // chars has two slots per input int, so the block read from data[index] and
                // data[index + 1] fills slots index * 2 through index * 2 + 3; for index 2, that
                // is slots 4 to 7.
                chars[index * 2] = block[0]
                chars[index * 2 + 1] = block[1]
                chars[index * 2 + 2] = block[2]
                chars[index * 2 + 3] = block[3]
                try {
                    val args = arrayOf<Any?>(state, state)
                    // This helper is the only code that moves state.index between blocks.
                    var method = MethodCache.find(-1638091051)
                    if (method == null) {
                        val c4 = (TextUtils.indexOf(empty, empty, 0, 0) + 21446).toChar()
                        val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                        val i6 = (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1) + 45
                        val i7 = 2912 - TextUtils.indexOf(empty, empty, 0, 0)
                        val b1: Byte = 0
                        val b2: Byte = b1
                        method = MethodCache.load(
                            c4, i6, i7, 549718956, false, decodeName(b1.toInt(), b2.toShort(), b2),
                            arrayOf<Class<*>>(Any::class.java, Any::class.java)
                        )
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Any chars past length are dropped from the result.
            return String(chars, 0, length)
        }
    }
}
