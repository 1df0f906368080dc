/*
 * Runs image classification through a TensorFlow Lite interpreter held by the base class, turning
 * a TensorImage into a map from label to OzLocalizationCodeCompanion. At construction a
 * single-thread executor starts loading the output descriptors from
 * getSendBestShot.AnalysisRequest.setAnalyses(context). getAnalyses(TensorImage) waits up to five
 * seconds each for those descriptors and for the interpreter. It crops or pads the image to the
 * model's input size, runs the model into per-descriptor buffers and converts each buffer back
 * through its tag. getAnalyses(Interpreter) should run before classification so that inputSize
 * matches the model; until then 240 by 320 is used.
 */
package com.zenmebex.internal

import android.content.Context
import android.graphics.Bitmap
import android.os.SystemClock
import android.text.TextUtils
import android.util.Size
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method
import java.nio.ByteBuffer
import java.util.Collections
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import org.tensorflow.lite.DataType
import org.tensorflow.lite.Interpreter
import org.tensorflow.lite.support.image.ImageProcessor
import org.tensorflow.lite.support.image.TensorImage
import org.tensorflow.lite.support.image.ops.ResizeWithCropOrPadOp
import app.security.StringDecryptor

/**
 * Fixes the base class's input type to TensorImage and its output to a label-keyed map; the
 * listener goes straight to the base constructor.
 */
class getErrorFromIntent(
    private val context: Context,
    listener: StatusListener
) : getPhoneInfo<TensorImage, Map<String, OzLocalizationCodeCompanion>>(listener) {

    companion object {
        /**
         * Static bridge used by the background task in pending to reach the private mediaSetOf of
         * one instance.
         */
        @JvmStatic
        fun resultsOf(detector: getErrorFromIntent): Map<String, OzMediaTag> =
            detector.mediaSetOf()

        /**
         * These counters live in the companion, so every instance shares them; each update takes
         * the sum modulo 128, which keeps them in 0..127.
         */
        private var value = 1
        private var sequenceA = 0
        private var sequenceB = 1
        private var charTable: CharArray = charArrayOf()
        private var decodeTable: ByteArray? = null
        private var callCounter = 0
        private var decodeKey = 203

        /**
         * Runs once when the companion is first used, so the tables are set before any decode
         * call.
         */
        init {
            initDecodeTables()
        }

        // Builds a string from the decode table, starting at the given offset.
        private fun decodeString(a: Int, b: Short, c: Byte): String {
            // The output length is 1 - 3 * b (b = -1 gives 4 bytes). The first byte is 110 - c,
            // and each later byte adds the next table entry to the running value, with the table
            // read starting at a + 5.
            var idx = (a + 4)
            val table = decodeTable
            var flip = (110 - c)
            val size = 1 - b * 3
            val out = ByteArray(size)
            // With no table the start value is offset by the index; otherwise the table supplies
            // every step after the first byte.
            if (table == null) {
                flip = idx + flip
            }
            var i = 0
            while (true) {
                val next = i + 1
                out[i] = flip.toByte()
                if (next == size) {
                    // ISO-8859-1 maps each byte to the char with the same unsigned code, so
                    // negative bytes become 128..255.
                    return String(out, Charsets.ISO_8859_1)
                }
                idx += 1
                flip += table!![idx]
                i = next
            }
        }

        @JvmStatic
        fun initDecodeTables() {
            decodeTable = byteArrayOf()
            decodeKey = 203
        }

        // Decodes a slice of the char table; the per-char steps are looked up reflectively.
        private fun decryptInto(
            reverse: Boolean,
            xorKey: String?,
            lengthsAndShift: IntArray,
            arrayOfObject: Array<Any?>
        ) {
            // A non-null xorKey turns on the per-character combining pass below; its bytes choose,
            // position by position, which of two reflective steps to apply.
            var keyBytes: ByteArray? = null
            if (xorKey != null) {
                sequenceB = (sequenceA + 31) % 128
                keyBytes = xorKey.toByteArray(charset(StringDecryptor.getDecryptedString("")))
            }
            val holder = rundefault()
            // lengthsAndShift holds start, length, subtrahend and shift in that order; an array
            // with fewer than four entries throws ArrayIndexOutOfBoundsException here.
            val start = lengthsAndShift[0]
            val length = lengthsAndShift[1]
            val subtrahend = lengthsAndShift[2]
            val shift = lengthsAndShift[3]
            var table = charTable
            val mappedTable = CharArray(table.size)
            // Each char of charTable is mapped through a one-argument static method from
            // getIndex.AnalysisRequest; when the lookup by id yields null, the longer overload is
            // called to obtain it.
            for (i in table.indices) {
                try {
                    var method = getIndex.AnalysisRequest(1445849887)
                    if (method == null) {
                        val uptimeMillis = SystemClock.uptimeMillis()
                        val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                        method = getIndex.AnalysisRequest(
                            (ViewConfiguration.getDoubleTapTimeout() shr 16).toChar(),
                            42 - uptimeMillis.compareTo(0L),
                            400 - currentThreadTimeMillis.compareTo(-1L),
                            -390769050,
                            false,
                            StringDecryptor.getDecryptedString(""),
                            arrayOf(Int::class.javaPrimitiveType)
                        )
                    }
                    mappedTable[i] = (method as Method).invoke(null, table[i].code) as Char
                } catch (e: Throwable) {
                    // Unwraps the InvocationTargetException from Method.invoke so the callee's own
                    // exception reaches the caller; with no cause the original is rethrown.
                    throw e.cause ?: e
                }
            }
            table = mappedTable
            var out = CharArray(length)
            // Takes length chars from position start; a slice running past the table's end throws.
            System.arraycopy(table, start, out, 0, length)

            var result: CharArray
            if (keyBytes != null) {
                result = CharArray(length)
                holder.getAnalyses = 0
                var previous = '\u0000'
                // holder.getAnalyses is the loop index, and only the third reflective call, which
                // receives holder twice, advances it, so the loop's termination depends on that
                // call.
                while (true) {
                    val index = holder.getAnalyses
                    if (index >= length) {
                        break
                    }
                    sequenceA = (sequenceB + 117) % 128
                    val keyByte = keyBytes[index]
                    val probe = StringDecryptor.getDecryptedString("")
                    // A key byte of 1 picks one two-argument step and any other value picks the
                    // other; both get the current char and the previous output char, chaining each
                    // result into the next.
                    if (keyByte.toInt() == 1) {
                        val current = out[index]
                        try {
                            val args = arrayOfNulls<Any>(2)
                            args[1] = previous.code
                            args[0] = current.code
                            var method = getIndex.AnalysisRequest(2035842753)
                            if (method == null) {
                                val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                                method = getIndex.AnalysisRequest(
                                    (-1 - TextUtils.lastIndexOf(probe, '0', 0, 0)).toChar(),
                                    elapsedRealtimeNanos.compareTo(0L) + 37,
                                    1179 - ExpandableListView.getPackedPositionChild(0L),
                                    -943668296,
                                    false,
                                    decodeString(-1, 0, 0),
                                    arrayOf(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                                )
                            }
                            result[index] = (method as Method).invoke(null, *args) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    } else {
                        val current = out[index]
                        try {
                            val args = arrayOfNulls<Any>(2)
                            args[1] = previous.code
                            args[0] = current.code
                            var method = getIndex.AnalysisRequest(-2024277565)
                            if (method == null) {
                                method = getIndex.AnalysisRequest(
                                    (TextUtils.indexOf(probe, '0', 0) + 1).toChar(),
                                    41 - (KeyEvent.getMaxKeyCode() shr 16),
                                    (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 3775,
                                    969884858,
                                    false,
                                    decodeString(-1, 0, 1),
                                    arrayOf(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                                )
                            }
                            result[index] = (method as Method).invoke(null, *args) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                    // Carries this position's output into the next position's call.
                    previous = result[holder.getAnalyses]
                    try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = holder
                        args[0] = holder
                        var method = getIndex.AnalysisRequest(-1002648423)
                        if (method == null) {
                            method = getIndex.AnalysisRequest(
                                ((ViewConfiguration.getScrollBarSize() shr 8) + 47485).toChar(),
                                36 - (ViewConfiguration.getKeyRepeatTimeout() shr 16),
                                984 - KeyEvent.keyCodeFromString(probe),
                                2057597408,
                                false,
                                decodeString(-1, 0, 2),
                                arrayOf(Any::class.java, Any::class.java)
                            )
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    sequenceB = (sequenceA + 33) % 128
                }
            } else {
                // Without a key the copied slice is used unchanged.
                result = out
            }

            if (shift > 0) {
                val counter = sequenceA + 113
                sequenceB = counter % 128
                if (counter % 2 == 0) {
                    val tmpArray = CharArray(length)
                    System.arraycopy(result, 1, tmpArray, 0, length)
                    System.arraycopy(tmpArray, 1, result, length / shift, shift)
                    System.arraycopy(tmpArray, shift, result, 0, length shl shift)
                } else {
                    // This branch rotates left by shift: with "abcde" and shift 2 the first two
                    // chars move to the end, giving "cdeab".
                    val tmpArray = CharArray(length)
                    System.arraycopy(result, 0, tmpArray, 0, length)
                    System.arraycopy(tmpArray, 0, result, 0 + (length - shift), shift)
                    System.arraycopy(tmpArray, shift, result, 0, length - shift)
                }
            }

            // Reverses the chars in place of the result, for example "abc" becomes "cba".
            if (reverse) {
                val counter = sequenceA + 67
                sequenceB = counter % 128

                val rev = CharArray(length)
                for (i in 0..<length) {
                    rev[i] = result[length - i - 1]
                }
                sequenceA = (sequenceB + 37) % 128
                result = rev
            }

            // Lowers each char code by the subtrahend, so with 3 the char 'd' becomes 'a'.
            if (subtrahend > 0) {
                for (i in 0..<length) {
                    result[i] = (result[i] - lengthsAndShift[2])
                }
            }

            // The result goes out through the first array slot because the function returns Unit.
            arrayOfObject[0] = String(result)
        }
    }

    /**
     * Each instance creates its own executor and starts the load during construction, so the
     * descriptors are usually ready by the first classification; getAnalyses waits at most five
     * seconds for them.
     */
    private val pending: Future<Map<String, OzMediaTag>> =
        Executors.newSingleThreadExecutor().submit(Callable { resultsOf(this) })

    /**
     * Size takes width then height, so the default is 240 wide and 320 high until the model's
     * tensor shape replaces it.
     */
    private var inputSize: Size = Size(240, 320)

    /**
     * Supplies the label-keyed descriptors from
     * getSendBestShot.AnalysisRequest.setAnalyses(context) and advances the shared callCounter
     * from value.
     */
    private fun mediaSetOf(): Map<String, OzMediaTag> {
        val counter = value + 15
        callCounter = counter % 128
        if (counter % 2 != 0) {
            getSendBestShot.AnalysisRequest.setAnalyses(context)
            throw NullPointerException()
        }
        return getSendBestShot.AnalysisRequest.setAnalyses(context)
    }

    /**
     * Builds its string through decryptInto and interns it, so equal results share one instance.
     */
    override fun getAnalyses(): String {
        val counter = value + 101
        callCounter = counter % 128
        val arrayOfObject = arrayOfNulls<Any>(1)
        decryptInto(false, "", IntArray(0), arrayOfObject)
        val string = arrayOfObject[0] as String

        return string.intern()
    }

    override fun getAnalyses(input: TensorImage?): Map<String, OzLocalizationCodeCompanion> {
        // The null check sits before the try, so a null input throws to the caller instead of
        // giving an empty map.
        var image: TensorImage = input!!
        try {
            // Both waits are bounded at five seconds; a timeout or a failed load is caught below
            // and gives an empty map, as does a null descriptor map through the elvis.
            val results: Map<String, OzMediaTag> = pending.get(5, TimeUnit.SECONDS) ?: return emptyMap()
            val interpreter = setAnalyses().get(5, TimeUnit.SECONDS)
            if (interpreter == null) {
                val counter = callCounter + 19
                value = counter % 128
                if (counter % 2 == 0) {
                    val empty = emptyMap<String, OzLocalizationCodeCompanion>()
                    val trap = 52 / 0
                    return empty
                }
                return emptyMap()
            }

            val values = results.values
            // Maps each tag's getMediaSet() key to the output buffer from its setAnalyses(); when
            // two tags share a key, the later tag's buffer wins.
            val mediaSetOf = values.associateBy({ it.getMediaSet() }, { it.setAnalyses() })

            val digitData = image.bitmap
            // Only the height is compared, so an image with the right height but another width is
            // passed on without resizing.
            if (digitData.height != this.inputSize.height) {
                val resized = TensorImage(image.dataType)
                val source = image.bitmap
                // Works on a copy so the caller's bitmap is not changed; a null config throws
                // here, and the catch turns that into an empty map.
                val bitmap = source.copy(source.config!!, source.isMutable)
                resized.load(bitmap)
                val builder = ImageProcessor.Builder()
                // ResizeWithCropOrPadOp takes the target height then width and crops or pads
                // around the centre instead of scaling.
                builder.add(ResizeWithCropOrPadOp(this.inputSize.height, this.inputSize.width))
                val processed: TensorImage = builder.build().process(resized)
                image = processed
                callCounter = (value + 93) % 128
            }
            val byteBuffers = arrayOfNulls<ByteBuffer>(1)
            byteBuffers[0] = image.buffer
            val results1 = mediaSetOf
            // The interpreter writes its outputs into the buffers held in mediaSetOf, keyed the
            // same way as the descriptors.
            interpreter.runForMultipleInputsOutputs(byteBuffers, results1)

            val objects = ArrayList<Pair<String, OzLocalizationCodeCompanion>>()

            // Each tag reads back its buffer by key and converts it; tags whose conversion yields
            // null are dropped, so the result can be smaller than the descriptor map, and a
            // missing buffer throws into the catch.
            for ((key, tag) in results) {
                val mediaTag = results1[tag.getMediaSet()]!!
                val result = tag.getMediaSet(mediaTag)
                val approach = if (result != null) {
                    value = (callCounter + 29) % 128
                    Pair(key, result)
                } else {
                    null
                }
                if (approach != null) {
                    objects.add(approach)
                }
            }
            return objects.toMap()
        } catch (p0: Throwable) {
            return emptyMap()
        }
    }

    /**
     * Reads the first input tensor, whose shape index 1 is taken as height and index 2 as width; a
     * shape of [1, 224, 192, 3] gives a size 192 wide and 224 high.
     */
    override fun getAnalyses(interpretator: Interpreter) {
        super.getAnalyses(interpretator)
        val inputs = interpretator.getInputTensor(0)
        val shape = inputs.shape()
        this.inputSize = Size(shape[2], shape[1])
        val counter = value + 27
        callCounter = counter % 128
        if (counter % 2 != 0) {
            throw NullPointerException()
        }
    }

    /**
     * Exposes the size that classify and getAnalyses crop or pad images to.
     */
    fun getInputSize(): Size {
        val counter = value + 59
        callCounter = counter % 128
        if (counter % 2 != 0) {
            throw NullPointerException()
        }
        return inputSize
    }

    /**
     * Loads the bitmap as FLOAT32, crops or pads it to inputSize and then classifies it, so the
     * height check in getAnalyses finds a match and skips a second resize.
     */
    fun classify(bitmap: Bitmap): Map<String, OzLocalizationCodeCompanion> {
        val builder = ImageProcessor.Builder()
        builder.add(ResizeWithCropOrPadOp(this.inputSize.height, this.inputSize.width))

        val e_ = TensorImage(DataType.FLOAT32)
        e_.load(bitmap)
        val dataPlus: TensorImage = builder.build().process(e_)
        val results = getAnalyses(dataPlus)
        val counter = callCounter + 77
        value = counter % 128
        if (counter % 2 == 0) {
            throw NullPointerException()
        }

        return results
    }
}
