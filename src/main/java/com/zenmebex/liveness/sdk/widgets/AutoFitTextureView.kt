/*
 * Sizes a camera-preview TextureView to a stored aspect ratio and scales it so it fills its
 * parent's height. setAspectRatio stores a Size with both sides positive and requests a layout.
 * onMeasure then derives the measured dimensions from that Size, and onLayout divides the parent's
 * height by the laid-out height and applies the result to scaleX and scaleY. The companion object
 * builds the texts for the exception and the log line: decodeString transforms its input two chars
 * at a time through a round function and a cursor step that it finds by id in MethodRegistry, and
 * buildName supplies the lookup name for each. The static flowCounter and flowState fields are
 * shared by every instance and are rewritten along many branches.
 */
package com.zenmebex.liveness.sdk.widgets

import app.security.StringDecryptor
import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.os.Process
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Size
import android.view.TextureView
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.zenmebex.internal.DecodeCursor
import com.zenmebex.internal.MethodRegistry
import app.liveness2.LivenessSdk
import java.lang.reflect.Method

class AutoFitTextureView(
    context: Context,
    attrs: AttributeSet?
) : TextureView(context, attrs, 0) {

    /**
     * Width and height of the preview ratio that onMeasure reads. Only setAspectRatio replaces it,
     * and only with a Size whose width and height are both above zero, so onMeasure never divides
     * by zero.
     */
    private var previewSize = Size(3, 4)

    companion object {
        // Read by buildName. It is null until initTable runs from the companion's init block.
        @JvmField
        var byteTable: ByteArray? = null

        // Set to 43 by initTable. decodeString masks it with 5 to get the buildName seed for the
        // cursor-step lookup.
        @JvmField
        var tableSeed: Int = 0

        // Counters updated along the control-flow paths of this class
        @JvmField
        var flowCounter: Int = 0

        // Paired with flowCounter: each update in this file takes the other field plus a constant,
        // modulo 128.
        @JvmField
        var flowState: Int = 0

        // XORed with a fixed 64-bit constant to form the added term of the second half-round in
        // decodeString.
        @JvmField
        val secondMixKey: Char

        // Passed as the last int argument of the second reflective round call.
        @JvmField
        val secondArgKey: Char

        // Same role as secondMixKey, but for the first half-round.
        @JvmField
        val firstMixKey: Char

        // Last int argument of the first reflective round call.
        @JvmField
        val firstArgKey: Char

        // initTable must run here, before any call to buildName or decodeString, because both read
        // byteTable or tableSeed. initTable also overwrites the tableSeed of 0 assigned on the
        // line above.
        init {
            tableSeed = 0
            initTable()
            flowCounter = 0
            flowState = 1
            secondMixKey = '\u0e76'
            secondArgKey = '\uf6b8'
            firstMixKey = '\uc300'
            firstArgKey = '\u44fd'
        }

        // Builds a lookup name from the byte table
        @JvmStatic
        fun buildName(seed: Short, offset: Int, lengthFactor: Short): String {
            // Every caller in this file passes lengthFactor 0, which gives a length of 1.
            val length = 1 - lengthFactor * 2
            var index = offset + 4
            var value = seed * 55 + 67
            val bytes = ByteArray(length)
            val table = byteTable
            var position: Int
            // When the table is missing, the first byte is lowered by the length. Otherwise it
            // starts at seed * 55 + 67.
            if (table == null) {
                value += -length
                position = 0
            } else {
                position = 0
            }
            // Writes one byte per pass. After each write it lowers the value by the next table
            // byte, starting at offset + 5. With a length of 1 it returns after the first write,
            // before reading the table.
            while (true) {
                index++
                val next = position + 1
                bytes[position] = value.toByte()
                if (next == length) {
                    return String(bytes, Charsets.ISO_8859_1)
                }
                // Reached only when length is above 1, and it then needs byteTable to be non-null.
                value += -table!![index]
                position = next
            }
        }

        // Decodes the input two chars at a time in 16 rounds; the round function
        // and the cursor step are resolved reflectively
        @JvmStatic
        fun decodeString(input: String, length: Int, result: Array<Any?>) {
            // The result is passed back through result[0] rather than a return value, so callers
            // allocate a one-slot array and cast its first element to String.
            val source = input.toCharArray()
            val cursor = DecodeCursor()
            val decoded = CharArray(source.size)
            cursor.position = 0
            val block = CharArray(2)
            // Reads two chars at each cursor position, so the input length must be even. The loop
            // ends only because the reflective cursor step at the end of each pass moves
            // cursor.position forward.
            while (true) {
                val start = cursor.position
                if (start >= source.size) {
                    break
                }
                block[0] = source[start]
                block[1] = source[start + 1]

                // The running sum starts at 58224 and drops by 40503 after each of the 16 rounds.
                // Both half-rounds of a round use the same sum.
                var sum = 58224
                var round = 0
                while (round < 16) {
                    val high = block[1]
                    val low = block[0]
                    // First half-round: the low char is combined with the sum and a shifted copy
                    // of itself. The reflective call then turns the high char and these terms into
                    // the new high char.
                    val mixedLow = (low.code + sum) xor
                        ((low.code shl 4) + (firstMixKey.code.toLong() xor 0xaa057593a821e199UL.toLong()).toInt().toChar().code)
                    val shiftedLow = low.code ushr 5
                    val firstKey = firstArgKey
                    val newHigh: Char
                    try {
                        val args = arrayOf<Any?>(high.code, mixedLow, shiftedLow, firstKey.code)
                        // Resolution runs only when the registry has no Method cached for this id.
                        // Both half-rounds share the id, so the second one usually finds the
                        // cached Method.
                        var method = MethodRegistry.getCached(-1107524369)
                        if (method == null) {
                            val lookupChar = (52250 - ImageFormat.getBitsPerPixel(0)).toChar()
                            val timeout = ViewConfiguration.getGlobalActionKeyTimeout()
                            val lookupOffset = 48 - timeout.compareTo(0L)
                            val lookupLength = View.MeasureSpec.getSize(0) + 1611
                            val zero = 0.toByte()
                            val minusOne = (zero - 1).toByte()
                            val name = buildName(zero.toShort(), minusOne.toInt(), (minusOne + 1).toByte().toShort())
                            val types = arrayOf<Class<*>>(Int::class.java, Int::class.java, Int::class.java, Int::class.java)
                            method = MethodRegistry.resolve(lookupChar, lookupOffset, lookupLength, 56899990, false, name, types)
                        }
                        // The call is static (null receiver), and its return value is unboxed as a
                        // Char.
                        newHigh = (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        // Reflective invoke wraps an exception thrown by the target in
                        // InvocationTargetException. Rethrowing the cause gives callers the
                        // original exception.
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                    // The new high char must be stored before the second half-round, which mixes
                    // it into the new low char.
                    block[1] = newHigh
                    val currentLow = block[0]
                    val mixedHigh = (newHigh.code + sum) xor
                        ((newHigh.code shl 4) + (secondMixKey.code.toLong() xor 0xaa057593a821e199UL.toLong()).toInt().toChar().code)
                    val shiftedHigh = newHigh.code ushr 5
                    val secondKey = secondArgKey
                    val newLow: Char
                    try {
                        val args = arrayOf<Any?>(currentLow.code, mixedHigh, shiftedHigh, secondKey.code)
                        var method = MethodRegistry.getCached(-1107524369)
                        if (method == null) {
                            val cpuTime = Process.getElapsedCpuTime()
                            val lookupChar = (cpuTime.compareTo(0L) + 52250).toChar()
                            val lookupOffset = 46 - TextUtils.lastIndexOf(StringDecryptor.decode(""), '0', 0, 0)
                            val lookupLength = 1611 - View.MeasureSpec.getMode(0)
                            val zero = 0.toByte()
                            val minusOne = (zero - 1).toByte()
                            val name = buildName(zero.toShort(), minusOne.toInt(), (minusOne + 1).toByte().toShort())
                            val types = arrayOf<Class<*>>(Int::class.java, Int::class.java, Int::class.java, Int::class.java)
                            method = MethodRegistry.resolve(lookupChar, lookupOffset, lookupLength, 56899990, false, name, types)
                        }
                        newLow = (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                    block[0] = newLow
                    sum -= 40503
                    round++
                }
                // The block is written back at the same position it was read from, before the
                // cursor step moves on.
                val position = cursor.position
                decoded[position] = block[0]
                decoded[position + 1] = block[1]

                // Advances the cursor. The same object is passed as both arguments.
                try {
                    val args = arrayOf<Any?>(cursor, cursor)
                    var method = MethodRegistry.getCached(-2071584778)
                    if (method == null) {
                        val lookupChar = View.MeasureSpec.makeMeasureSpec(0, 0).toChar()
                        val lookupOffset = 43 - ExpandableListView.getPackedPositionGroup(0L)
                        val lookupLength = -16774937 - Color.rgb(0, 0, 0)
                        val seed = (tableSeed and 5).toByte()
                        val negated = (-seed).toByte()
                        method = MethodRegistry.resolve(
                            lookupChar,
                            lookupOffset,
                            lookupLength,
                            975086223,
                            false,
                            buildName(seed.toShort(), negated.toInt(), (negated + 1).toByte().toShort()),
                            arrayOf<Class<*>>(Any::class.java, Any::class.java)
                        )
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
            }
            // Only the first length chars are kept, so length must not exceed the input length.
            result[0] = String(decoded, 0, length)
        }

        @JvmStatic
        fun initTable() {
            // Leaves byteTable empty, so buildName works only for one-byte names.
            byteTable = byteArrayOf()
            tableSeed = 43
        }
    }

    /**
     * Accepts the new ratio only when both sides are positive and flowCounter + 33 is odd.
     * Example: with flowCounter 0, the sum is 33, so a 3×4 size is stored. With flowCounter 1, the
     * sum is 34 and the size is ignored.
     */
    fun setAspectRatio(width: Int, height: Int) {
        var valid = 0
        // A negative width or height skips the block and throws IllegalArgumentException below.
        if (width >= 0 && height >= 0) {
            val candidate = Size(width, height)
            if (candidate.width > 0) {
                flowState = (flowCounter + 121) % 128
                if (candidate.height > 0) {
                    val next = flowCounter + 33
                    flowState = next % 128
                    valid = if (next % 2 == 0) 0 else 1
                }
            }
            val size: Size?
            if (valid != 0) {
                flowState = (flowCounter + 113) % 128
                size = candidate
            } else {
                size = null
            }
            if (size != null) {
                flowCounter = (flowState + 87) % 128
                previewSize = size
            }
            // Re-runs onMeasure so the new ratio takes effect.
            requestLayout()
            flowCounter = (flowState + 117) % 128
            return
        }
        // The exception message comes from decodeString with a length of 24.
        val messageLength = 24 - Color.alpha(0)
        val result = arrayOfNulls<Any>(1)
        decodeString("", messageLength, result)
        val message = (result[0] as String).intern()
        throw IllegalArgumentException(message)
    }

    /**
     * Scales the view uniformly so its height matches its parent's. Example: a parent 1920 px high
     * and a laid-out height of 1440 px give a scale of 1.333.
     */
    public override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val viewParent = parent
        val parentView: View?
        if (viewParent !is View) {
            parentView = null
        } else {
            parentView = viewParent
            flowState = (flowCounter + 93) % 128
        }
        val scale = if (parentView != null) {
            parentView.height.toFloat() / (bottom - top)
        } else {
            1.0f
        }
        // When both axes already hold this scale, the method returns without logging or setting
        // either one again.
        if (scaleX == scale) {
            flowCounter = (flowState + 123) % 128
            if (scaleY == scale) {
                flowCounter = (flowState + 67) % 128
                return
            }
        }
        // Logs the new scale through the SDK's status listener. The tag is decoded with a length
        // of 13 and the message prefix with a length of 18.
        val logger = LivenessSdk.getStatusListener()
        val tagLength = Color.blue(0) + 13
        val tagResult = arrayOfNulls<Any>(1)
        decodeString("", tagLength, tagResult)
        val tag = (tagResult[0] as String).intern()
        val messageLength = 18 - Color.blue(0)
        val messageResult = arrayOfNulls<Any>(1)
        decodeString("", messageLength, messageResult)
        logger.log(tag, (messageResult[0] as String).intern() + scale)
        // Both axes get the same factor, so the aspect ratio from onMeasure is kept.
        scaleX = scale
        scaleY = scale
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The parity of flowCounter + 7 chooses which of two comparisons decides between fitting
        // to the height and fitting to the width.
        val branch = flowCounter + 7
        flowState = branch % 128
        if (branch % 2 == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            val widthSize = View.MeasureSpec.getSize(widthMeasureSpec)
            val heightSize = View.MeasureSpec.getSize(heightMeasureSpec)
            val ratio = previewSize
            // Fitting to the height gives width = ratio.width * heightSize / ratio.height, keeping
            // the full height. Fitting to the width keeps the full width.
            if (widthSize / ratio.height >= heightSize - ratio.width) {
                setMeasuredDimension(ratio.width * heightSize / ratio.height, heightSize)
            } else {
                flowState = (flowCounter + 3) % 128
                setMeasuredDimension(widthSize, ratio.height * widthSize / ratio.width)
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            val widthSize = View.MeasureSpec.getSize(widthMeasureSpec)
            val heightSize = View.MeasureSpec.getSize(heightMeasureSpec)
            val ratio = previewSize
            // Cross-multiplies to compare the ratios without a fractional division. Example with a
            // 3×4 ratio and a 1080×1920 spec: 4·1080 = 4320 is less than 3·1920 = 5760, so the
            // view measures 1080 × (4·1080/3 = 1440).
            if (ratio.height * widthSize >= ratio.width * heightSize) {
                setMeasuredDimension(ratio.width * heightSize / ratio.height, heightSize)
            } else {
                flowState = (flowCounter + 3) % 128
                setMeasuredDimension(widthSize, ratio.height * widthSize / ratio.width)
            }
        }
        val tail = flowCounter + 57
        flowState = tail % 128
        if (tail % 2 == 0) {
            throw NullPointerException()
        }
    }
}
