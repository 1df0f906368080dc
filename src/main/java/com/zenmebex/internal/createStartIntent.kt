/*
 * Turns a Bitmap into one Float score with a TensorFlow Lite interpreter, and also builds a String
 * through runDecoder. getAnalyses(Bitmap) delegates to runModel, which fits the bitmap to the
 * model input, runs it and returns the first output, or 1.0 when the interpreter or bitmap is
 * null. getAnalyses() computes runDecoder's arguments and interns the string it writes back.
 * Counters, keys and tables all live in the companion, so every instance shares them.
 */
package com.zenmebex.internal

import android.graphics.Bitmap
import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import app.security.StringDecryptor
import java.lang.reflect.Method
import java.nio.FloatBuffer
import java.util.concurrent.TimeUnit
import org.tensorflow.lite.Interpreter

class createStartIntent(listener: StatusListener) : getPhoneInfo<Bitmap, Float>(listener) {
    
    /**
     * The counters are companion fields, so calls on any instance advance the same values; the
     * score itself comes only from runModel.
     */
    override fun getAnalyses(input: Bitmap?): Float? {
        val counter = mediaIndex + 115
        sharedIndex = counter % 128
        if (counter % 2 == 0) {
            runModel(input)
            throw NullPointerException()
        }
        val result = runModel(input)
        val next = sharedIndex + 29
        mediaIndex = next % 128
        if (next % 2 != 0) {
            throw NullPointerException()
        }
        return result
    }

    private fun runModel(bitmap: Bitmap?): Float {
        val fallback = 1.0f
        val counter = sharedIndex + 83
        mediaIndex = counter % 128
        // Blocks for up to five seconds on setAnalyses().get; the value is cast to a nullable
        // Interpreter, so null reaches the 1.0 fallback below.
        val interpreter = setAnalyses().get(5L, TimeUnit.SECONDS) as Interpreter?
        if (counter % 2 != 0) {
            // Integer division by zero in this branch
            throw ArithmeticException("/ by zero")
        }
        if (interpreter == null) {
            return fallback
        }
        val width = interpreter.getInputTensor(0).shape()[2]
        val height = interpreter.getInputTensor(0).shape()[1]

        if (bitmap == null) {
            mediaIndex = (sharedIndex + 9) % 128
            return fallback
        }

        val buffer = FloatBuffer.allocate(4)
        // Height is dimension 1 and width dimension 2 of the first input tensor. A bitmap that
        // fits inside both is scaled without filtering to exactly width by height; one larger in
        // either dimension is center-cropped by FaceAligner instead. With a 224 by 224 input, 200
        // by 180 is scaled up and 300 by 200 is cropped.
        val bitmap2: Bitmap = if (bitmap.height <= height && bitmap.width <= width) {
            Bitmap.createScaledBitmap(bitmap, width, height, false)
        } else {
            FaceAligner.centerCropBitmap(bitmap, height, width)
        }

        interpreter.run(bitmap2.toByteTensor(), buffer)
        return buffer.get(0)
    }

    /**
     * Each runDecoder argument is a literal combined with a platform call on zero or fixed inputs;
     * the result is interned, so equal strings share one instance.
     */
    override fun getAnalyses(): String {
        sharedIndex = (mediaIndex + 103) % 128
        val index = -2108497978 - View.getDefaultSize(0, 0)
        val start = KeyEvent.normalizeMetaState(0).toShort()
        val text = StringDecryptor.decrypt("")
        val k = TextUtils.getCapsMode(text, 0, 0).toByte()
        val length = View.MeasureSpec.makeMeasureSpec(0, 0) - 21
        val offset = TextUtils.indexOf(text, text) + 895334796
        val os = arrayOfNulls<Any>(1)
        runDecoder(index, start, k, length, offset, os)
        val intern = (os[0] as String).intern()
        mediaIndex = (sharedIndex + 51) % 128
        return intern
    }

    companion object {
        /**
         * Stored keys and entries are XORed with, or reduced by, this constant and then truncated
         * to Int, Byte or Short, so only their low bits matter.
         */
        private const val LONG_MASK = -8184373588427504480L
        private var stringBytes: ByteArray? = null
        private var stringOffset = 0

        /**
         * Companion members initialise in textual order: stringBytes and stringOffset already hold
         * their defaults when initStrings overwrites them, and the fields declared below are set
         * afterwards.
         */
        init {
            initStrings()
        }

        private var shortTable: ShortArray? = null
        private var cursorA = 0
        private var cursorB = 1
        /**
         * Each method sets one counter to the other plus a fixed step modulo 128; for example,
         * mediaIndex 0 makes getAnalyses(Bitmap) set sharedIndex to 115.
         */
        private var mediaIndex = 0
        private var sharedIndex = 1
        /**
         * xorKeyA and keyB are unmasked with LONG_MASK where they shift table positions and adjust
         * the count; keyB and maskValue also go raw to reflective calls.
         */
        private var xorKeyA = -48388966
        private var keyB = -2135915340
        private var maskValue = 1242743413
        private var encodedBytes: ByteArray? = byteArrayOf()

        @JvmStatic
        fun initStrings() {
            stringBytes = byteArrayOf()
            stringOffset = 231
        }

        /**
         * Produces b*4+1 chars, one per byte: the first is 118 - 2*i, and each later one adds the
         * stringBytes entry after position 3 - 4*s, kept to 8 bits. Every call here passes b = 0,
         * so the loop stops after one char without reading the table.
         */
        private fun decodeString(s: Int, i: Int, b: Int): String {
            val table = stringBytes
            var position = 3 - s * 4
            var value = 118 - i * 2
            val last = b * 4
            val out = ByteArray(last + 1)
            var j = -1
            if (table == null) {
                value += last
            }
            while (true) {
                j++
                out[j] = value.toByte()
                if (j == last) {
                    // Each byte becomes one char with a zero high byte
                    return String(CharArray(out.size) { (out[it].toInt() and 0xff).toChar() })
                }
                position++
                value += table!![position]
            }
        }

        /**
         * Writes a string into os[0]. It first gets a count from a method that getIndex resolves
         * by id, building that method from a name and parameter types when the id lookup returns
         * null. A result of -1 means the count must come from the encoded tables instead. A second
         * resolved method then receives the state and builder, and the loop appends values until
         * count is reached, reading entries backwards from state.e1.
         */
        private fun runDecoder(index: Int, start: Short, k: Byte, length: Int, offset: Int, os: Array<Any?>) {
            val state = onError()
            val builder = StringBuilder()
            val key = keyB
            var count: Int = try {
                val args = arrayOf<Any?>(length, key)
                var method = getIndex.AnalysisRequest(-180918044)
                if (method == null) {
                    val c = (ViewConfiguration.getTapTimeout() shr 16).toChar()
                    val nameLength = 41 - ExpandableListView.getPackedPositionType(0L)
                    val packed = ExpandableListView.getPackedPositionForChild(0, 0)
                    val nameOffset = (if (packed < 0L) -1 else if (packed == 0L) 0 else 1) + 2474
                    val name = decodeString(0, 0, 0)
                    method = getIndex.AnalysisRequest(c, nameLength, nameOffset, 1269814685, false, name,
                        arrayOf<Class<*>>(Int::class.java, Int::class.java))
                }
                (method as Method).invoke(null, *args) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // fromBytes is 1 only when the count call returned -1; it also shifts the start
            // position.
            val fromBytes = if (count == -1) 1 else 0

            val text = StringDecryptor.decrypt("")
            // Each encoded byte is passed through a resolved one-argument method, but the decoded
            // copy only decides the null check; the position read below uses encodedBytes itself.
            if (fromBytes != 0) {
                var bytes = encodedBytes
                if (bytes != null) {
                    val size = bytes.size
                    val decoded = ByteArray(size)
                    var i = 0
                    while (i < size) {
                        cursorB = (cursorA + 105) % 128
                        val value = bytes[i]
                        val byteValue: Byte = try {
                            val args = arrayOf<Any?>(value.toInt())
                            var method = getIndex.AnalysisRequest(-363763247)
                            if (method == null) {
                                val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                                val c = (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1).toChar()
                                val packed = ExpandableListView.getPackedPositionForChild(0, 0)
                                val nameLength = (if (packed < 0L) -1 else if (packed == 0L) 0 else 1) + 45
                                val nameOffset = 2553 - TextUtils.getCapsMode(text, 0, 0)
                                method = getIndex.AnalysisRequest(c, nameLength, nameOffset, 1422513320, false,
                                    decodeString(0, 0x1a, 0), arrayOf<Class<*>>(Int::class.java))
                            }
                            (method as Method).invoke(null, *args) as Byte
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        decoded[i] = byteValue
                        i++
                        cursorB = (cursorA + 31) % 128
                    }
                    bytes = decoded
                }
                if (bytes != null) {
                    val table = encodedBytes
                    val offsetKey = xorKeyA
                    val position: Int = try {
                        val args = arrayOf<Any?>(index, offsetKey)
                        var method = getIndex.AnalysisRequest(-180918044)
                        if (method == null) {
                            val packed = ExpandableListView.getPackedPositionForChild(0, 0)
                            val c = (-1 - (if (packed < 0L) -1 else if (packed == 0L) 0 else 1)).toChar()
                            val nameLength = 41 - TextUtils.getOffsetBefore(text, 0)
                            val nameOffset = Color.red(0) + 2473
                            val name = decodeString(0, 0, 0)
                            method = getIndex.AnalysisRequest(c, nameLength, nameOffset, 1269814685, false, name,
                                arrayOf<Class<*>>(Int::class.java, Int::class.java))
                        }
                        (method as Method).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    // The count is the entry at that position, unmasked and cut to a byte, plus
                    // unmasked keyB, cut to a byte again, so it lies in -128..127.
                    count = ((table!![position].toLong() xor LONG_MASK).toInt().toByte() +
                            (keyB.toLong() xor LONG_MASK).toInt()).toByte().toInt()
                } else {
                    count = ((shortTable!![index + (xorKeyA.toLong() xor LONG_MASK).toInt()].toLong() xor LONG_MASK)
                        .toInt().toShort() + (keyB.toLong() xor LONG_MASK).toInt()).toShort().toInt()
                }
            }
            // A count of zero or less leaves builder empty, so os[0] becomes an empty string.
            if (count > 0) {
                // This is the last entry to read. With an unmasked xorKeyA of 0 and fromBytes 0,
                // index 10 and count 3 give 11, and the loop reads 11 and then 10.
                state.e1 = index + count - 2 + (xorKeyA.toLong() xor LONG_MASK).toInt() + fromBytes
                val mask = maskValue
                // The resolved method gets state, offset, maskValue and builder and must return
                // the builder; the state's current value is appended to it and kept as the
                // previous one.
                val result = try {
                    val args = arrayOf<Any?>(state, offset, mask, builder)
                    var method = getIndex.AnalysisRequest(-253532712)
                    if (method == null) {
                        val c = (TextUtils.indexOf(text, '0', 0) + 1).toChar()
                        val nameLength = TextUtils.indexOf(text, text, 0) + 36
                        val nameOffset = TextUtils.indexOf(text, '0') + 3567
                        val name = decodeString(0, 0x19, 0)
                        method = getIndex.AnalysisRequest(c, nameLength, nameOffset, 1316739233, false, name,
                            arrayOf<Class<*>>(Any::class.java, Int::class.java, Int::class.java, Any::class.java))
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                (result as StringBuilder).append(state.getAnalyses)
                state.AnalysisRequest = state.getAnalyses

                var bytes = encodedBytes
                if (bytes != null) {
                    val size = bytes.size
                    val decoded = ByteArray(size)
                    var i = 0
                    while (i < size) {
                        val step = cursorB + 23
                        cursorA = step % 128
                        if (step % 2 != 0) {
                            decoded[i] = (bytes[i].toLong() - LONG_MASK).toInt().toByte()
                            continue
                        }
                        decoded[i] = (bytes[i].toLong() xor LONG_MASK).toInt().toByte()
                        i++
                    }
                    bytes = decoded
                }
                // useBytes selects 8-bit entries from encodedBytes or 16-bit entries from
                // shortTable for the loop below.
                val useBytes: Int
                if (bytes != null) {
                    useBytes = 1
                } else {
                    cursorA = (cursorB + 125) % 128
                    useBytes = 0
                }
                // Starts at 1 because one value was already appended, so count values are appended
                // in total.
                state.setAnalyses = 1
                cursorB = (cursorA + 65) % 128
                while (state.setAnalyses < count) {
                    if (useBytes != 0) {
                        // Each value is the previous one plus the entry at e1, unmasked, offset by
                        // start, cut to the entry width and XORed with k; e1 then moves down. With
                        // previous 100, unmasked entry 5, start 0 and k 0, the next value is 105.
                        val value = (encodedBytes!![state.e1--].toLong() xor LONG_MASK).toInt().toByte()
                        state.getAnalyses = state.AnalysisRequest + ((value + start).toByte().toInt() xor k.toInt())
                    } else {
                        val value = (shortTable!![state.e1--].toLong() xor LONG_MASK).toInt().toShort()
                        state.getAnalyses = state.AnalysisRequest + ((value + start).toShort().toInt() xor k.toInt())
                    }
                    builder.append(state.getAnalyses)
                    state.AnalysisRequest = state.getAnalyses
                    state.setAnalyses++
                }
            }
            os[0] = builder.toString()
        }
    }
}
