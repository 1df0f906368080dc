/*
 * Holds an error payload that Gson fills from the JSON keys error_message, error_code and
 * error_details, and gives value equality, a hash and a labelled text form over those three
 * fields. Each method also moves the two shared counters mediaSetIndex and folderMetaIndex in the
 * companion, always reduced mod 128, and the parity of their sums picks a branch. toString gets
 * its labels from decryptString, which runs each character through methods that MethodCache finds
 * or loads by reflection. decodeBytes reads the byte table that the companion's init block sets
 * first.
 */
package com.zenmebex.internal

import android.graphics.Color
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.google.gson.annotations.SerializedName
import app.callbacks.Strings
import java.lang.reflect.Method

/**
 * Has no constructor parameters, so Gson sets the private fields directly by reflection, and any
 * key missing from the JSON leaves its field null.
 */
class ErrorResponse {

    /**
     * The field: target puts the annotation on the Java backing field, which is where Gson looks
     * for the JSON name.
     */
    @field:SerializedName("error_message")
    private var errorMessage: String? = null

    /**
     * A boxed Int? lets a missing error_code stay null rather than becoming 0, and equals and
     * hashCode treat null separately.
     */
    @field:SerializedName("error_code")
    private var errorCode: Int? = null

    @field:SerializedName("error_details")
    private var errorDetails: String? = null

    /**
     * Returns the field unchanged and only moves the shared counter, e.g. with mediaSetIndex 0
     * folderMetaIndex becomes (0 + 103) % 128 = 103.
     */
    fun getErrorMessage(): String? {
        folderMetaIndex = (mediaSetIndex + 103) % 128
        return errorMessage
    }

    /**
     * Reads the code before touching the counters. From the starting values, folderMetaIndex
     * becomes 61, round is 80, mediaSetIndex becomes 80 and, because round is even, the saved code
     * is returned.
     */
    fun getErrorCode(): Int? {
        folderMetaIndex = (mediaSetIndex + 61) % 128
        val code = errorCode
        val round = folderMetaIndex + 19
        mediaSetIndex = round % 128
        if (round % 2 != 0) {
            throw NullPointerException()
        }
        return code
    }


    /**
     * Checks identity, then type, then the code, message and details in that order, and stops at
     * the first mismatch. Kotlin's == on nullable values is null-aware, so two null fields count
     * as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            folderMetaIndex = (mediaSetIndex + 69) % 128
            return true
        }
        // The !is test is also false for null, so comparing with null returns false here before
        // any field is read.
        if (other !is ErrorResponse) return false

        if (errorCode != other.errorCode) return false
        if (errorMessage != other.errorMessage) return false
        if (errorDetails == other.errorDetails) {
            val round = mediaSetIndex + 77
            folderMetaIndex = round % 128
            if (round % 2 == 0) {
                throw NullPointerException()
            }
            return true
        }

        val round = folderMetaIndex + 59
        mediaSetIndex = round % 128
        return round % 2 != 0
    }
    
    /**
     * Folds code, message and details with the usual 31 multiplier, in the same field order equals
     * compares, and a null field adds 0. Example: code 404 with both strings null gives 404 * 31 *
     * 31 = 388244.
     */
    override fun hashCode(): Int {
        val code = errorCode
        var result = if (code == null) {
            folderMetaIndex = (mediaSetIndex + 43) % 128
            0
        } else {
            code.hashCode()
        }
        val message = errorMessage
        result = 31 * result + if (message == null) {
            folderMetaIndex = (mediaSetIndex + 23) % 128
            0
        } else {
            message.hashCode()
        }
        val details = errorDetails
        result = 31 * result + if (details == null) {
            mediaSetIndex = (folderMetaIndex + 117) % 128
            0
        } else {
            details.hashCode()
        }
        return result
    }

    /**
     * Appends a decrypted label before each of the code, message and details, then closes the text
     * with ")". Each label key is a base number plus the sign (-1, 0 or 1) of a platform call's
     * result.
     */
    override fun toString(): String {
        val builder = StringBuilder()
        val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
        val codeLabelKey = (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 17417
        val codeLabel = arrayOfNulls<Any>(1)
        decryptString("", codeLabelKey, codeLabel)
        // decryptString writes its result into slot 0, so the cast to String relies on that call
        // having finished without throwing. A null errorCode is appended as the text null.
        builder.append((codeLabel[0] as String).intern()).append(errorCode)
        val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
        val messageLabelKey = 17921 - (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1)
        val messageLabel = arrayOfNulls<Any>(1)
        decryptString("", messageLabelKey, messageLabel)
        builder.append((messageLabel[0] as String).intern()).append(errorMessage)
        val detailsLabelKey = 43691 - View.getDefaultSize(0, 0)
        val detailsLabel = arrayOfNulls<Any>(1)
        decryptString("", detailsLabelKey, detailsLabel)
        // errorDetails.toString() uses Kotlin's nullable toString, so missing details become the
        // text null and never throw here.
        val text = Strings.finish(
            builder.append((detailsLabel[0] as String).intern()), errorDetails.toString(), ")"
        )
        val round = folderMetaIndex + 53
        mediaSetIndex = round % 128
        if (round % 2 != 0) {
            throw NullPointerException()
        }
        return text
    }

    /**
     * Everything here is static and shared by every ErrorResponse instance. No access to it is
     * synchronized.
     */
    companion object {
        // Obfuscation counters that drive opaque branches.
        private var slotA = 0

        private var slotB = 1

        private var mediaSetIndex = 0

        private var folderMetaIndex = 1

        private var cipherKey = 0L

        private var 解析缓存: ByteArray? = null
        private var 解析播放: Int = 0

        /**
         * Runs initDecodeTables before anything else, so decodeBytes never sees the table unset.
         * It then sets the counters and key again to the values given at their declarations.
         */
        init {
            initDecodeTables()
            slotA = 0
            slotB = 1
            mediaSetIndex = 0
            folderMetaIndex = 1
            // Never used directly; decryptString XORs it with another constant to form the mask
            // applied to each value.
            cipherKey = -8045577818574359373L
        }

        // Decrypts a string by passing each character through reflectively loaded cipher steps.
        private fun decryptString(encryptedText: String?, obfuscationKey: Int, decryptedString: Array<Any?>) {
            // slotA and slotB are only moved by this method, kept mod 128 like the instance
            // counters.
            val round = slotA + 87
            slotB = round % 128
            val text = if (round % 2 == 0) {
                val trap = 65 / 0
                encryptedText?.toCharArray()
            } else {
                encryptedText?.toCharArray()
            }
            // The input must not be null, since !! throws NullPointerException before any
            // character is processed.
            val chars = text!!
            // The cursor carries the key and the current position, and the same object is passed
            // as both reflective arguments so the loaded methods can read and change it.
            val state = KeyedDecodeCursor()
            state.key = obfuscationKey
            val length = chars.size
            val longArray = LongArray(length)
            state.position = 0

            // The loop never moves state.position itself. It relies on the second reflective
            // method (id 1789918835) to advance it, or it would not end.
            while (state.position < chars.size) {
                val position = state.position
                val c = chars[position]
                val value = try {
                    // A method is loaded with these arguments only when find returns null for its
                    // id, so later characters reuse the cached Method.
                    var method = MethodCache.find(148762173)
                    if (method == null) {
                        val elapsedRealtime = SystemClock.elapsedRealtime()
                        val low: Byte = 0
                        val high: Byte = low
                        method = MethodCache.load(
                            Color.blue(0).toChar(),
                            (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1) + 43,
                            Color.rgb(0, 0, 0) + 16780174,
                            -1236970684,
                            false,
                            decodeBytes(low.toInt(), high, (high - 1).toByte().toShort()),
                            arrayOf<Class<*>>(Int::class.java, Any::class.java, Any::class.java)
                        )
                    }
                    (method as Method).invoke(null, c.code, state, state) as Long
                } catch (e: Throwable) {
                    // Method.invoke wraps what the target throws in InvocationTargetException.
                    // Rethrowing the cause surfaces the original exception to the caller.
                    throw e.cause ?: e
                }
                // Each per-character Long is XORed with one fixed mask, cipherKey XOR the
                // constant, which is the same for every position.
                longArray[position] = value xor (cipherKey xor 0x53731348bbf2de4bL)
                try {
                    var method = MethodCache.find(1789918835)
                    if (method == null) {
                        val low: Byte = 0
                        val high = (low + 1).toByte()
                        method = MethodCache.load(
                            (7519 - View.MeasureSpec.makeMeasureSpec(0, 0)).toChar(),
                            43 - ExpandableListView.getPackedPositionGroup(0L),
                            (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 2192,
                            -734575862,
                            false,
                            decodeBytes(low.toInt(), high, (-high).toByte().toShort()),
                            arrayOf<Class<*>>(Any::class.java, Any::class.java)
                        )
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }

            // The second pass keeps only the low 16 bits of each Long, e.g. 0x10041 becomes toInt
            // 65601, then char 0x0041.
            val charArray = CharArray(length)
            state.position = 0
            // Moves slotA once per call, between the two passes.
            slotA = (slotB + 53) % 128

            while (state.position < chars.size) {
                val position = state.position
                charArray[position] = longArray[position].toInt().toChar()
                try {
                    var method = MethodCache.find(1789918835)
                    if (method == null) {
                        val low: Byte = 0
                        val high = (low + 1).toByte()
                        method = MethodCache.load(
                            (7519 - View.MeasureSpec.getSize(0)).toChar(),
                            42 - ExpandableListView.getPackedPositionChild(0L),
                            (ViewConfiguration.getDoubleTapTimeout() shr 16) + 2192,
                            -734575862,
                            false,
                            decodeBytes(low.toInt(), high, (-high).toByte().toShort()),
                            arrayOf<Class<*>>(Any::class.java, Any::class.java)
                        )
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }

            // The result goes back through the caller's one-slot array rather than a return value.
            decryptedString[0] = String(charArray)
        }

        @JvmStatic
        fun initDecodeTables() {
            解析缓存 = byteArrayOf()
            解析播放 = 229
        }

        // Builds a member name from the byte table.
        private fun decodeBytes(数据缓冲: Int, 播放进度: Byte, 播放时长: Short): String {
            // Builds 数据缓冲 * 3 + 1 bytes: the first is 121 - 播放进度 and each later one adds the table
            // entry at the next offset, starting at 播放时长 + 5. With 数据缓冲 0, as in every call shown,
            // the array holds one byte and the method returns before reading the table.
            var 序列 = 121 - 播放进度
            val 长度 = 数据缓冲 * 3
            val 解析队列 = 解析缓存
            var 缓存偏移 = 播放时长 + 4
            val 数据数组 = ByteArray(长度 + 1)
            var 索引 = -1
            if (解析队列 == null) {
                序列 = 长度 + 缓存偏移
                索引 = -1
            }

            while (true) {
                索引++
                数据数组[索引] = 序列.toByte()
                缓存偏移++
                if (索引 == 长度) {
                    // The String(bytes, hibyte) constructor makes each char (0 << 8) | (byte &
                    // 0xFF), so every byte maps to a char from 0 to 255 without any charset.
                    return java.lang.String(数据数组, 0).toString()
                }
                序列 += 解析队列!![缓存偏移]
            }
        }
    }

}
