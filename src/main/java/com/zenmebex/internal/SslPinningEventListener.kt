/*
 * Watches OkHttp calls and reacts only when a call fails with SSLPeerUnverifiedException, the
 * exception raised when the peer's certificates are not verified, for example when certificate
 * pinning rejects them. It then builds a six-slot argument array holding the reporter, a decrypted
 * message and the number 6, and passes it to StatusListener.dispatch. The message comes from
 * decryptString, which reads a slice of cipherTable and turns each character into a Long and back
 * through methods that MethodCache finds or loads by reflection. The companion's counters, key and
 * tables are static and shared by all listeners.
 */
package com.zenmebex.internal

import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewConfiguration
import app.security.StringDecryptor
import okhttp3.Call
import okhttp3.EventListener
import java.io.IOException
import java.lang.reflect.Method
import javax.net.ssl.SSLPeerUnverifiedException

/**
 * Overrides only callFailed, so every other EventListener callback keeps OkHttp's default empty
 * behaviour. The reporter is passed on untouched as slot 0 of the dispatch arguments.
 */
class SslPinningEventListener(private val reporter: StatusListener) : EventListener() {

    /**
     * OkHttp calls this when a call fails. IOExceptions of any other type produce no report at
     * all, and only the counter is moved.
     */
    override fun callFailed(call: Call, ioe: IOException) {
        mediaSetIndex = (analysesIndex + 31) % 128
        // Decrypted on every failure, but it is only used in the getCapsMode call that sets the
        // message length.
        val modeString = StringDecryptor.getDecryptedString("")
        if (ioe is SSLPeerUnverifiedException) {
            analysesIndex = (mediaSetIndex + 23) % 128
            val arguments = arrayOfNulls<Any>(6)
            arguments[0] = reporter
            // The message length is 38 plus the caps-mode result. The key and offset come from
            // shifted ViewConfiguration values, and they choose which cipherTable slice is read
            // and how it is transformed.
            val length = TextUtils.getCapsMode(modeString, 0, 0) + 38
            val key = (ViewConfiguration.getScrollBarSize() shr 8).toChar()
            val offset = ViewConfiguration.getKeyRepeatDelay() shr 16
            val message = arrayOfNulls<Any>(1)
            decryptString(length, key, offset, message)
            arguments[1] = (message[0] as String).intern()
            arguments[2] = null
            arguments[3] = null
            // Slots 2, 3 and 5 stay null and slot 4 holds 6. The array and the three integer
            // arguments go to StatusListener.dispatch together.
            arguments[4] = 6
            arguments[5] = null
            StatusListener.dispatch(arguments, 2036099233, -2036099230, 6)
        }
    }

    companion object {
        // Obfuscation counters that drive opaque branches.
        private var slotA = 0
        private var slotB = 1
        private var mediaSetIndex = 0
        private var analysesIndex = 1
        /**
         * Passed as the third argument to the second reflective step for every character, so
         * changing it changes every decrypted message.
         */
        private var cipherKey = 8877528158443950171L

        /**
         * decryptString reads indexes offset through offset + length - 1 here, so the table must
         * hold at least offset + length chars, or the read throws ArrayIndexOutOfBoundsException.
         */
        private var cipherTable: CharArray = charArrayOf()

        private var 解析缓存: ByteArray? = null
        private var 解析播放: Int = 0

        /**
         * Sets the byte table first, then sets the counters, table and key again to their declared
         * values.
         */
        init {
            initDecodeTables()
            slotA = 0
            slotB = 1
            mediaSetIndex = 0
            analysesIndex = 1
            cipherTable = charArrayOf()
            cipherKey = 8877528158443950171L
        }

        // Decrypts a slice of the cipher table through reflectively loaded cipher steps.
        private fun decryptString(length: Int, key: Char, offset: Int, decryptedString: Array<Any?>) {
            // The cursor's position drives both loops and is reset to 0 between them. Neither loop
            // increments it directly.
            val cursor = DecodeCursor()
            val longArray = LongArray(length)
            cursor.position = 0

            // Each round the parity of slotB + 103 picks a branch. Both branches run the same
            // three steps and differ only in the arguments used to load a method that is not yet
            // cached.
            while (cursor.position < length) {
                val position = cursor.position
                val round = slotB + 103
                slotA = round % 128

                if (round % 2 != 0) {
                    // Takes the encrypted char from the table slice at offset + position.
                    val encryptedChar = cipherTable[offset + position]
                    // First step: maps the char code to a Long through the method with id
                    // 1445641350.
                    val tableValue = try {
                        var method = MethodCache.find(1445641350)
                        if (method == null) {
                            val typeChar = (ViewConfiguration.getLongPressTimeout() shr 16).toChar()
                            val opacity = Drawable.resolveOpacity(0, 0) + 41
                            val complexToFloat = TypedValue.complexToFloat(0)
                            method = MethodCache.load(
                                typeChar,
                                opacity,
                                (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) + 399,
                                -390987265,
                                false,
                                StringDecryptor.getDecryptedString(""),
                                arrayOf<Class<*>>(Int::class.java)
                            )
                        }
                        (method as Method).invoke(null, encryptedChar.code) as Long
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    // Second step: combines the first step's Long, the position, cipherKey and the
                    // key's char code into the decrypted value.
                    val cursorPosition = cursor.position.toLong()
                    val currentKey = cipherKey
                    val decryptedChar = try {
                        var method = MethodCache.find(862405878)
                        if (method == null) {
                            val typeChar = (ViewConfiguration.getMaximumFlingVelocity() shr 16).toChar()
                            val gravity = 38 - Gravity.getAbsoluteGravity(0, 0)
                            val maxVolume = AudioTrack.getMaxVolume()
                            val volumeSign = (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 1179
                            val low: Byte = 0
                            val high: Byte = low
                            method = MethodCache.load(
                                typeChar,
                                gravity,
                                volumeSign,
                                -1912604273,
                                false,
                                decodeBytes(low, high.toShort(), high),
                                arrayOf<Class<*>>(Long::class.java, Long::class.java, Long::class.java, Int::class.java)
                            )
                        }
                        (method as Method).invoke(null, tableValue, cursorPosition, currentKey, key.code) as Long
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    longArray[position] = decryptedChar
                    // Third step: gets both arguments as the cursor and is what advances
                    // cursor.position. Without it the loop repeats the same index.
                    try {
                        var method = MethodCache.find(2001144780)
                        if (method == null) {
                            method = MethodCache.load(
                                (ImageFormat.getBitsPerPixel(0) + 1).toChar(),
                                View.MeasureSpec.getMode(0) + 58,
                                TextUtils.indexOf(StringDecryptor.getDecryptedString(""), '0', 0, 0) + 6650,
                                -908085579,
                                false,
                                StringDecryptor.getDecryptedString(""),
                                arrayOf<Class<*>>(Any::class.java, Any::class.java)
                            )
                        }
                        (method as Method).invoke(null, cursor, cursor)
                    } catch (e: Throwable) {
                        // Unwraps InvocationTargetException so the target's own exception reaches
                        // the caller.
                        throw e.cause ?: e
                    }
                } else {
                    // Same three steps as the odd branch, reading the same table slot.
                    val encryptedChar = cipherTable[offset + position]
                    val tableValue = try {
                        var method = MethodCache.find(1445641350)
                        if (method == null) {
                            method = MethodCache.load(
                                Color.red(0).toChar(),
                                (ViewConfiguration.getLongPressTimeout() shr 16) + 41,
                                399 - (Process.myTid() shr 22),
                                -390987265,
                                false,
                                StringDecryptor.getDecryptedString(""),
                                arrayOf<Class<*>>(Int::class.java)
                            )
                        }
                        (method as Method).invoke(null, encryptedChar.code) as Long
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    val cursorPosition = cursor.position.toLong()
                    val currentKey = cipherKey
                    val decryptedChar = try {
                        var method = MethodCache.find(862405878)
                        if (method == null) {
                            val typeChar = View.MeasureSpec.getMode(0).toChar()
                            val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                            val degreesSign = (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 38
                            val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                            val timeoutSign = (if (zoomControlsTimeout < 0L) -1
                                else if (zoomControlsTimeout == 0L) 0 else 1) + 1179
                            val low: Byte = 0
                            val high: Byte = low
                            method = MethodCache.load(
                                typeChar,
                                degreesSign,
                                timeoutSign,
                                -1912604273,
                                false,
                                decodeBytes(low, high.toShort(), high),
                                arrayOf<Class<*>>(Long::class.java, Long::class.java, Long::class.java, Int::class.java)
                            )
                        }
                        (method as Method).invoke(null, tableValue, cursorPosition, currentKey, key.code) as Long
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    longArray[position] = decryptedChar
                    try {
                        var method = MethodCache.find(2001144780)
                        if (method == null) {
                            val uptimeMillis = SystemClock.uptimeMillis()
                            val typeChar = (1 - (if (uptimeMillis < 0L) -1
                                else if (uptimeMillis == 0L) 0 else 1)).toChar()
                            val mode = 58 - View.MeasureSpec.getMode(0)
                            val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                            method = MethodCache.load(
                                typeChar,
                                mode,
                                (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 6649,
                                -908085579,
                                false,
                                StringDecryptor.getDecryptedString(""),
                                arrayOf<Class<*>>(Any::class.java, Any::class.java)
                            )
                        }
                        (method as Method).invoke(null, cursor, cursor)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
            }

            // The second pass turns each Long into a char by keeping its low 16 bits, and again
            // advances only through the reflective step.
            val decryptedCharsArray = CharArray(length)
            cursor.position = 0

            while (cursor.position < length) {
                val position = cursor.position
                // The counters change once per output character, which also changes the parity
                // seen by later calls.
                slotA = (slotB + 105) % 128
                decryptedCharsArray[position] = longArray[position].toInt().toChar()
                try {
                    var method = MethodCache.find(2001144780)
                    if (method == null) {
                        val complexToFloat = TypedValue.complexToFloat(0)
                        val typeChar = (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1).toChar()
                        val size = View.resolveSizeAndState(0, 0, 0) + 58
                        val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                        method = MethodCache.load(
                            typeChar,
                            size,
                            6649 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1),
                            -908085579,
                            false,
                            StringDecryptor.getDecryptedString(""),
                            arrayOf<Class<*>>(Any::class.java, Any::class.java)
                        )
                    }
                    (method as Method).invoke(null, cursor, cursor)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                slotB = (slotA + 45) % 128
            }

            // Returned through the caller's one-slot array, where callFailed casts and interns it.
            decryptedString[0] = String(decryptedCharsArray)
        }

        @JvmStatic
        fun initDecodeTables() {
            解析缓存 = byteArrayOf()
            解析播放 = 142
        }

        // Builds a member name from the byte table.
        private fun decodeBytes(通知体: Byte, 数据包: Short, 队列状态: Byte): String {
            // The length is 1 - 队列状态 * 3, so 队列状态 must be 0 or negative. A value of 1 would give
            // -2, and ByteArray would throw NegativeArraySizeException. With all arguments 0, as
            // in both calls shown, one byte of value 98 is written and the method returns before
            // reading the table.
            val 长度 = 1 - 队列状态 * 3
            val 解析队列 = 解析缓存
            var 播放时长 = 98 - 通知体 * 4
            var 帧索引 = 3 - 数据包 * 4
            val 数据数组 = ByteArray(长度)
            var 帧计数 = 0
            if (解析队列 == null) {
                播放时长 = -播放时长 + 帧索引
                帧计数 = 0
            }

            while (true) {
                帧索引++
                val 下一帧 = 帧计数 + 1
                数据数组[帧计数] = 播放时长.toByte()
                if (下一帧 == 长度) {
                    // hibyte 0 maps each byte to a char from 0 to 255, without any charset.
                    return java.lang.String(数据数组, 0).toString()
                }
                // Each later byte subtracts the table entry at the next index, starting at 4 - 数据包
                // * 4.
                播放时长 = -解析队列!![帧索引] + 播放时长
                帧计数 = 下一帧
            }
        }

    }

}
