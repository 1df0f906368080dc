/*
 * Copies the luma and chroma planes of a YUV_420_888 camera image into one byte array whose size
 * is the crop's. The luma plane comes first, then U and V samples in alternating bytes; isPacked
 * records whether V comes first. When the image is uncropped and its chroma planes are shown to
 * share memory, whole planes are copied in bulk; otherwise each plane is copied through
 * extractPlaneCropped. copyImage later refills the same array from another image, using the chroma
 * order chosen at construction.
 */
package com.zenmebex.internal

import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.drawable.Drawable
import android.media.Image
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import com.zenmebex.liveness.sdk.customization.SessionConfig
import app.security.StringDecryptor
import java.lang.reflect.Method

/*
 * Frame copied from a YUV_420_888 [android.media.Image] into one buffer:
 * the luma plane followed by interleaved chroma samples.
 */
internal class YuvFrame(image: Image, sessionConfig: SessionConfig, set: ByteHolder = ByteHolder()) {

    /**
     * Keeps the last array it handed out and returns it again while the requested size stays the
     * same. A new size allocates a new array and keeps that one instead.
     */
    class ByteHolder {
        private var bytes: ByteArray? = null
        fun obtain(size: Int): ByteArray = bytes.takeIf { it?.size == size } ?: ByteArray(size)
            .also { bytes = it }
    }

    // The frame holds the crop rectangle only, so its size is the crop's.
    val width: Int = image.cropRect.width()
    val height: Int = image.cropRect.height()
    /**
     * Image timestamps are in nanoseconds, so this stores microseconds; for example, 1_500_000 ns
     * becomes 1500.
     */
    val timestamp: Long = image.timestamp / 1000

    val data: ByteArray

    val isPacked: Boolean

    init {
        // Any other format throws, and the message is the string built by invokeHidden followed by
        // the format code. For these zero arguments the platform calls give shift 14, addend 249
        // and length 22.
        if (image.format != ImageFormat.YUV_420_888) {
            val shift = View.MeasureSpec.makeMeasureSpec(0, 0) + 14
            val addend = 249 - Color.alpha(0)
            val complexToFloat = TypedValue.complexToFloat(0)
            val length = (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) + 22
            val result = arrayOfNulls<Any>(1)
            invokeHidden(shift, "", false, addend, length, result)
            throw IllegalArgumentException((result[0] as String).intern() + image.format)
        }
        val cropRect = image.cropRect
        val fullHeight = cropRect.height()
        val fullWidth = cropRect.width()

        val planes = image.planes
        val ySize = fullWidth * fullHeight
        // For a 640x480 crop, ySize is 307200 and bufferSize is 460800. The last 153600 bytes hold
        // the two quarter-size chroma planes in alternating bytes.
        val bufferSize = ySize * 3 / 2 // luma plus interleaved chroma of half its size

        val bufferData = set.obtain(bufferSize)

        // True whenever the crop rectangle does not cover the whole image.
        val isCropped = cropRect.left != 0 || cropRect.top != 0
                || fullWidth != image.width
                || fullHeight != image.height

        // True when luma rows have no padding and both chroma planes step two bytes per sample
        // with width-long rows, the layout in which U and V alternate in memory.
        val havePackedStride = with(planes) {
            this[0].rowStride == fullWidth && this[0].pixelStride == 1 &&
                    this[1].rowStride == fullWidth && this[1].pixelStride == 2 &&
                    this[2].rowStride == fullWidth && this[2].pixelStride == 2
        }

        // The branch depends on the isVerbose and isTracking flags; each branch sets the chroma
        // order. V at ySize with U at ySize+1 gives isPacked true, and the reverse order gives
        // false.
        isPacked = if (
            !sessionConfig.isVerbose || !sessionConfig.isTracking)
            // For shared planes the first V byte is copied, and then ySize/2-1 bytes are read
            // straight from the U buffer, which already alternates with V. For 640x480 that is 1
            // plus 153599 chroma bytes.
            if (!isCropped && havePackedStride && planes[2].probeSwappedChroma(planes[1])) {
                planes[0].buffer.get(bufferData, 0, ySize)
                planes[2].buffer.get(bufferData, ySize, 1)
                planes[1].buffer.get(bufferData, ySize + 1, ySize / 2 - 1)
                true
            } else if (!sessionConfig.isVerbose || sessionConfig.isTracking) {
                // Mirror of the bulk copy above with U first, used when the V buffer starts one
                // byte after U.
                if (!isCropped && havePackedStride && planes[1].probeSwappedChroma(planes[2])) {
                    planes[0].buffer.get(bufferData, 0, ySize)
                    planes[1].buffer.get(bufferData, ySize, 1)
                    planes[2].buffer.get(bufferData, ySize + 1, ySize / 2 - 1)
                    false
                } else {
                    planes[0].extractPlaneCropped(bufferData, 0, 1, 0, cropRect)
                    planes[1].extractPlaneCropped(bufferData, ySize + 1, 2, 1, cropRect)
                    planes[2].extractPlaneCropped(bufferData, ySize, 2, 1, cropRect)
                    true
                }
            } else {
                planes[0].extractPlaneCropped(bufferData, 0, 1, 0, cropRect)
                planes[1].extractPlaneCropped(bufferData, ySize, 2, 1, cropRect)
                planes[2].extractPlaneCropped(bufferData, ySize + 1, 2, 1, cropRect)
                false
            } else {
            planes[0].extractPlaneCropped(bufferData, 0, 1, 0, cropRect)
            planes[2].extractPlaneCropped(bufferData, ySize, 2, 1, cropRect)
            planes[1].extractPlaneCropped(bufferData, ySize + 1, 2, 1, cropRect)
            true
        }
        data = bufferData
    }

    /**
     * width and height come from the first image, so later images are expected to have the same
     * size and plane layout. The chroma offsets follow isPacked so the byte order matches the one
     * chosen in init.
     */
    fun copyImage(image: Image) {
        val bufferData = data
        val w = width
        val h = height

        with(image.planes) {
            val ySize = w * h
            copyPlaneInto(bufferData, 0, w, 1, this[0], w, h)
            if (isPacked) {
                copyPlaneInto(bufferData, ySize + 1, w, 2, this[1], w / 2, h / 2)
                copyPlaneInto(bufferData, ySize, w, 2, this[2], w / 2, h / 2)
            } else {
                copyPlaneInto(bufferData, ySize, w, 2, this[1], w / 2, h / 2)
                copyPlaneInto(bufferData, ySize + 1, w, 2, this[2], w / 2, h / 2)
            }
        }
    }

    companion object {
        private val NAME_BYTES = byteArrayOf()
        private const val NAME_SEED = 165
        private const val DECODE_KEY = 1463744862

        // Builds a short lookup name from NAME_BYTES.
        @JvmStatic
        private fun decodeString(seed: Int, count: Short, nOffset: Int): String {
            // Skipped.
            var index = nOffset + 3
            var value = 111 - seed * 4
            val size = count * 3
            val bytes = ByteArray(1 - size)
            val last = 0 - size
            var i = 0
            while (true) {
                bytes[i] = value.toByte()
                index++
                if (i == last) {
                    return String(CharArray(bytes.size) { (bytes[it].toInt() and 0xff).toChar() })
                }
                i++
                value += NAME_BYTES[index]
            }
        }

        // Decodes an obfuscated string with reflectively resolved helpers and stores it in externalResult[0].
        private fun invokeHidden(shift: Int, text: String, isDecode: Boolean, addend: Int, length: Int, externalResult: Array<Any?>) {
            // Each input character is shifted by addend and passed through a static method
            // resolved by reflection and cached in MethodCache. The loop never advances
            // holder.index itself, so it ends only through the second reflective call's effect on
            // the holder.
            val axisName = StringDecryptor.decrypt("")
            val chars = text.toCharArray()
            val holder = DecodeState()
            var out = CharArray(length)
            holder.index = 0
            while (holder.index < length) {
                val position = holder.index
                holder.current = chars[position]
                val c = (addend + holder.current.code).toChar()
                out[position] = c
                out[position] = try {
                    var method = MethodCache.lookup(-1173746958)
                    if (method == null) {
                        val charKey = ((ViewConfiguration.getPressedStateDuration() shr 16) + 31981).toChar()
                        val intKey = 42 - (ViewConfiguration.getLongPressTimeout() shr 16)
                        val indexKey = 1336 - KeyEvent.getDeadChar(0, 0)
                        val b = (NAME_SEED and 3).toByte()
                        val b1 = (b - 1).toByte()
                        method = MethodCache.resolve(
                            charKey, intKey, indexKey, 76724107, false,
                            decodeString(b.toInt(), b1.toShort(), (b1 - 1).toByte().toInt()),
                            arrayOf<Class<*>>(Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!)
                        )
                    }
                    (method as Method).invoke(null, c.code, DECODE_KEY) as Char
                } catch (e: Throwable) {
                    // Method.invoke wraps exceptions thrown by the target, so the cause is
                    // rethrown to surface the original error.
                    throw e.cause ?: e
                }
                try {
                    var method = MethodCache.lookup(-1931793624)
                    if (method == null) {
                        val charKey = (Color.rgb(0, 0, 0) + 16778241).toChar()
                        val intKey = Drawable.resolveOpacity(0, 0) + 41
                        val complexToFloat = TypedValue.complexToFloat(0)
                        val indexKey = 3041 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1)
                        val b: Byte = 0
                        val b1 = b
                        method = MethodCache.resolve(
                            charKey, intKey, indexKey, 843290193, false,
                            decodeString(b.toInt(), b1.toShort(), (b1 - 1).toByte().toInt()),
                            arrayOf<Class<*>>(Any::class.java, Any::class.java)
                        )
                    }
                    (method as Method).invoke(null, holder, holder)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }

            // Rotates the result left by shift positions; for example, "abcde" with shift 2
            // becomes "cdeab".
            if (shift > 0) {
                holder.shift = shift
                val locals = CharArray(length)
                System.arraycopy(out, 0, locals, 0, length)
                System.arraycopy(locals, 0, out, length - holder.shift, holder.shift)
                System.arraycopy(locals, holder.shift, out, 0, length - holder.shift)
            }

            // Reverses the characters. The call in init passes false, so this block does not run
            // there.
            if (isDecode) {
                val locals = CharArray(length)
                holder.index = 0

                while (holder.index < length) {
                    locals[holder.index] = out[length - holder.index - 1]

                    try {
                        var method = MethodCache.lookup(-1931793624)
                        if (method == null) {
                            val charKey = (MotionEvent.axisFromString(axisName) + 1026).toChar()
                            val intKey = MotionEvent.axisFromString(axisName) + 42
                            val indexKey = 3041 - View.getDefaultSize(0, 0)
                            val b: Byte = 0
                            val b1 = b
                            method = MethodCache.resolve(
                                charKey, intKey, indexKey, 843290193, false,
                                decodeString(b.toInt(), b1.toShort(), (b1 - 1).toByte().toInt()),
                                arrayOf<Class<*>>(Any::class.java, Any::class.java)
                            )
                        }
                        (method as Method).invoke(null, holder, holder)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                out = locals
            }

            externalResult[0] = String(out)
        }

        /*
         * Checks whether two chroma planes share one buffer shifted by a byte:
         * a byte changed in this plane must show up in the other one.
         */
        private fun Image.Plane.probeSwappedChroma(other: Image.Plane): Boolean {
            // The cheap check compares this plane's byte 1 with the other's byte 0; equal values
            // alone do not prove the memory is shared.
            if (buffer.get(1) != other.buffer.get(0)) return false
            val saved = buffer.get(1)
            // Writing the bitwise inverse, for example 0x12 becoming 0xED, guarantees a different
            // value. Seeing it in the other buffer shows the two views overlap.
            val changed = saved.toInt().inv().toByte()
            return try {
                buffer.put(1, changed)
                other.buffer.get(0) == changed
            } catch (e: Exception) {
                false
            } finally {
                // The original byte is always put back, so the probe leaves the image unchanged.
                try {
                    buffer.put(1, saved)
                } catch (e: Exception) {
                }
            }
        }
    }
}
