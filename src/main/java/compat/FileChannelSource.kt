/*
 * Each read or write seeks to its offset first, so the RandomAccessFile's own position is never
 * relied on between calls.
 */
package compat

import okio.FileHandle
import java.io.RandomAccessFile

/**
 * A file handle on a RandomAccessFile, read-write when [readWrite] (okio's own handle of this
 * kind is internal to okio, so code outside it can't make one).
 */
class FileChannelSource(readWrite: Boolean, private val file: RandomAccessFile) : FileHandle(readWrite) {
    override fun protectedRead(fileOffset: Long, array: ByteArray, arrayOffset: Int, byteCount: Int): Int {
        file.seek(fileOffset)
        var total = 0
        while (total < byteCount) {
            val read = file.read(array, arrayOffset + total, byteCount - total)
            // A short read at end of file returns the count read so far, and -1 comes only when
            // nothing was read: asking for 10 with 4 left gives 4.
            if (read == -1) return if (total == 0) -1 else total
            total += read
        }
        return total
    }

    override fun protectedWrite(fileOffset: Long, array: ByteArray, arrayOffset: Int, byteCount: Int) {
        file.seek(fileOffset)
        file.write(array, arrayOffset, byteCount)
    }

    /**
     * sync pushes written bytes to the storage device, not just out of the process.
     */
    override fun protectedFlush() = file.fd.sync()

    override fun protectedResize(size: Long) = file.setLength(size)

    override fun protectedSize(): Long = file.length()

    override fun protectedClose() = file.close()
}
