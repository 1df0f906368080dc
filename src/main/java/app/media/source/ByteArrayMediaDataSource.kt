/*
 * Serves reads to MediaDataSource callers from a fixed byte array. Each method is synchronized,
 * and close does nothing.
 */
package app.media.source

import android.media.MediaDataSource

internal class ByteArrayMediaDataSource(
    val bytes: ByteArray,
) : MediaDataSource() {
    @Synchronized
    override fun close() {
    }

    @Synchronized
    override fun getSize(): Long = bytes.size.toLong()

    @Synchronized
    override fun readAt(
        position: Long,
        buffer: ByteArray,
        offset: Int,
        size: Int,
    ): Int {
        val end = position + size

        return when {
            // A position at or past the end returns -1, which marks end of data.
            position >= bytes.size -> -1
            else -> {
                // Clamp the requested length to the bytes remaining after position
                val readEnd = size.toLong().takeIf { end <= bytes.size } ?: (size - (end - bytes.size))
                val endInt = readEnd.toInt()
                System.arraycopy(bytes, position.toInt(), buffer, offset, endInt)
                endInt
            }
        }
    }
}
