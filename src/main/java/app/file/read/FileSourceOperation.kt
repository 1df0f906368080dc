package app.file.read

import app.coroutine2.FileProcessor
import app.security.StringDecryptor
import compat.BufferedSinkWrapper
import compat.FileChannelSource
import compat.FileRef
import compat.ReaderOptions
import java.io.RandomAccessFile

internal class FileSourceOperation(
    defaults: ReaderOptions,
    path: FileRef,
    allocator: FileProcessor,
) : DefaultOptions(defaults, path, allocator) {
    suspend fun processFile(
        value: Any?,
    ) {
        // Throws IllegalStateException once defaults are closed, before any file is opened.
        check(
            value =
                !defaults.closed
                    .get(),
        ) {
            StringDecryptor.getDecryptedString("}~q\u007fr")
        }
        val read: RandomAccessFile = RandomAccessFile(file.toFile(), StringDecryptor.getDecryptedString("y|{u"))
        val channel: FileChannelSource = FileChannelSource(true, read)

        channel.use {
            val expected: BufferedSinkWrapper = BufferedSinkWrapper(channel.asChannel())

            // Nested use closes the wrapper first, then the channel, even if process throws.
            expected.use {
                processor.process(
                    value,
                    source = expected,
                )
                // Flush runs only when process returns normally.
                channel.flush()
            }
        }
    }
}
