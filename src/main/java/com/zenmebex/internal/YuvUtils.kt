/*
 * Copies interleaved two-byte chroma samples into a ByteBuffer in reversed byte order, advancing
 * the buffer's position by two bytes per pair.
 */
package com.zenmebex.internal

import java.nio.ByteBuffer

/** YUV buffer helpers of the video recorder (written from VideoRecorder's call). */
object YuvUtils {
    /** Puts [pairs] chroma pairs of [src] from [offset] into [dst], each pair's two bytes swapped (VU to UV). */
    @JvmStatic
    fun putSwappedChroma(dst: ByteBuffer, src: ByteArray, offset: Int, pairs: Int) {
        for (pair in 0 until pairs) {
            // With offset 10, pair 2 reads src[14] and src[15] and writes src[15] first. src must
            // reach offset + 2*pairs - 1, and dst must have 2*pairs bytes remaining, or the copy
            // throws.
            val at = offset + pair * 2
            dst.put(src[at + 1])
            dst.put(src[at])
        }
    }
}
