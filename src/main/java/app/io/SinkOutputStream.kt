package app.io

import app.security.StringDecryptor
import g7.F_2
import g7.j_2
import okio.BufferedSink
import java.io.EOFException
import java.io.IOException
import java.io.OutputStream
import java.nio.ByteBuffer

/**
 * Output stream over a [ByteBuffer] (kind 0), a buffer (kind 1) or a buffered sink (kind 2).
 * Unknown kinds write through the buffered sink and close, flush and print like a plain stream.
 */
class SinkOutputStream : OutputStream {

    val kind: Int
    val target: Any?

    constructor(buffer: ByteBuffer?) : super() {
        this.kind = 0
        this.target = buffer
    }

    constructor(sink: BufferedSink?, variant: Int) : super() {
        this.kind = variant
        this.target = sink
    }

    override fun write(byte: Int) {
        when (kind) {
            0 -> {
                val buffer = target as ByteBuffer
                if (!buffer.hasRemaining()) {
                    throw EOFException(StringDecryptor.getDecryptedString(""))
                }
                buffer.put(byte.toByte())
            }

            1 -> {
                (target as j_2).X(byte)
            }

            else -> {
                val sink = target as F_2
                if (sink.c) {
                    throw IOException(StringDecryptor.getDecryptedString(""))
                }
                sink.b.X(byte.toByte().toInt())
                sink.a()
            }
        }
    }

    override fun write(bytes: ByteArray, offset: Int, length: Int) {
        when (kind) {
            0 -> {
                if (offset < 0 || offset > bytes.size || length < 0 || offset + length > bytes.size || offset + length < 0) {
                    throw IndexOutOfBoundsException()
                }
                if (length == 0) return
                val buffer = target as ByteBuffer
                if (buffer.remaining() < length) {
                    throw EOFException(StringDecryptor.getDecryptedString(""))
                }
                buffer.put(bytes, offset, length)
            }

            1 -> {
                (target as j_2).W(bytes, offset, length)
            }

            else -> {
                val sink = target as F_2
                if (sink.c) {
                    throw IOException(StringDecryptor.getDecryptedString(""))
                }
                sink.b.W(bytes, offset, length)
                sink.a()
            }
        }
    }

    override fun flush() {
        when (kind) {
            1 -> Unit

            2 -> {
                val sink = target as F_2
                if (!sink.c) {
                    sink.flush()
                }
            }

            else -> super.flush()
        }
    }

    override fun close() {
        when (kind) {
            1 -> Unit

            2 -> {
                (target as F_2).close()
            }

            else -> super.close()
        }
    }

    override fun toString(): String {
        return when (kind) {
            1 ->
                (target as j_2?).toString() +
                    StringDecryptor.getDecryptedString("")

            2 ->
                (target as F_2?).toString() +
                    StringDecryptor.getDecryptedString("")

            else -> super.toString()
        }
    }
}
