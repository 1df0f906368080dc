/*
 * Stand-in for the liveness SDK's native library (its JNI wrapper com.zenmebex.liveness.sdk.core.NativeLibWrapper):
 * the vendor's .so is not in the first commit. The image-plane helpers do their work in plain loops; the byte and
 * log transforms hand their input on unchanged (no hidden data is decoded); the files-directory check reports a
 * directory the app can't write to; the licence signature check always
 * refuses, and the vendor's signing key seed can't be had.
 */
package com.zenmebex.liveness.sdk.core

import java.io.File
import java.nio.ByteBuffer

object NativeLibWrapper {
    @JvmStatic
    val DEFAULT: NativeLibWrapper get() = this

    @JvmStatic
    val Default: NativeLibWrapper get() = this

    /** Numeric-key entry of the library; route 0 (a + b) sets the library up, which the stand-in needs not. */
    @JvmStatic
    fun dispatch(args: Array<*>, a: Int, b: Int, salt: Int): Any? = when (a + b) {
        0 -> null
        else -> throw IllegalArgumentException("no native route ${a + b}")
    }

    @JvmStatic
    fun transformBytes(wrapper: NativeLibWrapper, bytes: ByteArray, count: Int): Any? = bytes.copyOf(count)

    @JvmStatic
    fun convertBytes(wrapper: NativeLibWrapper, bytes: ByteArray, count: Int): Any? = bytes.copyOf(count)

    @JvmStatic
    fun decryptLogData(bytes: ByteArray): ByteArray = bytes

    /** Whether the app's files directory looks wrong (FilesDirVerifier reacts): it is no directory the app can write to. */
    fun b(filesDir: File): Boolean = !(filesDir.isDirectory && filesDir.canWrite())

    /** The licence signature check: the stand-in refuses every licence. */
    fun verify(signed: Any?): Boolean = false

    fun keySeed(): String = throw IllegalStateException("the signing key seed is in the native library, which is absent")

    /** Copies a [width] x [height] plane into [dst]: pixel (x, y) goes to offset + y * rowStep + x * pixelStep. */
    @JvmStatic
    fun copyPlane(
        dst: ByteArray, offset: Int, rowStep: Int, pixelStep: Int,
        src: ByteBuffer, rowStride: Int, pixelStride: Int, width: Int, height: Int
    ): Boolean {
        for (y in 0 until height) {
            for (x in 0 until width) {
                dst[offset + y * rowStep + x * pixelStep] = src.get(y * rowStride + x * pixelStride)
            }
        }
        return true
    }

    /** Copies the crop of a plane subsampled by 2^[shift] into [dst], pixel after pixel from [offset] by [step]. */
    @JvmStatic
    fun extractPlaneCropped(
        src: ByteBuffer, rowStride: Int, pixelStride: Int, left: Int, top: Int, right: Int, bottom: Int,
        dst: ByteArray, offset: Int, step: Int, shift: Int
    ): Boolean {
        var out = offset
        for (y in (top shr shift) until (bottom shr shift)) {
            for (x in (left shr shift) until (right shr shift)) {
                dst[out] = src.get(y * rowStride + x * pixelStride)
                out += step
            }
        }
        return true
    }

    /** Scales an NV12 frame down by 2^[shift]: every 2^shift-th sample of the luma and of the interleaved chroma. */
    @JvmStatic
    fun sampleNV12(dst: ByteArray, src: ByteArray, srcW: Int, srcH: Int, shift: Int): Boolean {
        val w = srcW shr shift
        val h = srcH shr shift
        for (y in 0 until h) {
            for (x in 0 until w) {
                dst[y * w + x] = src[(y shl shift) * srcW + (x shl shift)]
            }
        }
        for (y in 0 until h / 2) {
            for (x in 0 until w / 2) {
                val from = srcW * srcH + (y shl shift) * srcW + (x shl shift) * 2
                val to = w * h + y * w + x * 2
                dst[to] = src[from]
                dst[to + 1] = src[from + 1]
            }
        }
        return true
    }

    /** Copies [pairs] byte pairs from [src] at [position] into [dst] at [offset], each pair swapped (VU to UV). */
    @JvmStatic
    fun putPairsSwapped(src: ByteBuffer, position: Int, dst: ByteArray, offset: Int, pairs: Int): Boolean {
        for (i in 0 until pairs) {
            dst[offset + 2 * i] = src.get(position + 2 * i + 1)
            dst[offset + 2 * i + 1] = src.get(position + 2 * i)
        }
        return true
    }
}
