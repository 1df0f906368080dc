/*
 * Streams a byte array as an OkHttp request body in 8192-byte chunks, passing integer percent
 * progress to an optional callback; the length is the array size and no media type is declared.
 */
package com.zenmebex.internal

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink
import java.io.ByteArrayInputStream

class ProgressRequestBody(
        private val data: ByteArray,
        private val progress: ((Int) -> Unit)?
) : RequestBody() {
    override fun contentLength(): Long = data.size.toLong()

    override fun writeTo(sink: BufferedSink) {
        val total = data.size.toLong()
        val stream = ByteArrayInputStream(data)
        val buffer = ByteArray(8192)
        stream.use { input ->
            var written = 0L
            var read = input.read(buffer)
            while (read != -1) {
                // Progress is reported in percent before each chunk is written.
                val percent: Float = written * 100f / total
                progress?.invoke(percent.toInt())
                written += read
                sink.write(buffer, 0, read)
                read = input.read(buffer)
            }
        }
    }

    override fun contentType(): MediaType? = null
}
