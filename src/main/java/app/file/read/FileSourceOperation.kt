package app.file.read

import androidx.datastore.core.okio.OkioSerializer
import app.security.StringDecryptor
import compat.FileChannelSource
import okio.BufferedSink
import okio.FileSystem
import okio.Path
import okio.buffer
import java.io.RandomAccessFile

internal class FileSourceOperation<T>(
    defaults: FileSystem,
    path: Path,
    allocator: OkioSerializer<T>,
) : DefaultOptions<T>(defaults, path, allocator) {
    suspend fun processFile(
        value: T,
    ) {
        // Throws IllegalStateException once the scope is closed, before any file is opened.
        check(
            value =
                !closed
                    .get(),
        ) {
            StringDecryptor.getDecryptedString("}~q\u007fr")
        }
        val read: RandomAccessFile = RandomAccessFile(file.toFile(), StringDecryptor.getDecryptedString("y|{u"))
        val channel: FileChannelSource = FileChannelSource(true, read)

        channel.use {
            val expected: BufferedSink = channel.sink().buffer()

            // Nested use closes the wrapper first, then the channel, even if writeTo throws.
            expected.use {
                processor.writeTo(
                    value,
                    expected,
                )
                // Flush runs only when writeTo returns normally.
                channel.flush()
            }
        }
    }
}
