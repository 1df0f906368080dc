/*
 * Adapts three byte destinations to OutputStream and picks the behaviour on every call from kind:
 * a fixed-capacity ByteBuffer (0), an okio Buffer (1), or a BufferedSink (2 and any other value
 * given to the second constructor). The ByteBuffer path never grows and raises EOFException when
 * capacity runs out. The sink path refuses writes once the sink is closed and pushes complete
 * segments downstream after each write. Only kind 2 passes flush and close to its target.
 */
package app.io

import app.security.StringDecryptor
import okio.Buffer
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

    /**
     * Fixed at construction; the second constructor accepts any value, but only 1 and 2 get their
     * own flush, close and toString handling.
     */
    val kind: Int
    val target: Any?

    constructor(buffer: ByteBuffer?) : super() {
        this.kind = 0
        this.target = buffer
    }

    /**
     * This is the only way to get kind 1, whose branches cast target to Buffer; okio's Buffer
     * implements BufferedSink, so a Buffer passed here satisfies both types.
     */
    constructor(sink: BufferedSink?, variant: Int) : super() {
        this.kind = variant
        this.target = sink
    }

    override fun write(byte: Int) {
        when (kind) {
            0 -> {
                val buffer = target as ByteBuffer
                // A full buffer raises EOFException here; without this check put would throw
                // BufferOverflowException instead.
                if (!buffer.hasRemaining()) {
                    throw EOFException(StringDecryptor.getDecryptedString(""))
                }
                // Only the low 8 bits are kept, as OutputStream.write(int) requires; for example
                // 0x1FF stores 0xFF.
                buffer.put(byte.toByte())
            }

            1 -> {
                (target as Buffer).writeByte(byte)
            }

            else -> {
                val sink = target as BufferedSink
                if (!sink.isOpen) {
                    throw IOException(StringDecryptor.getDecryptedString(""))
                }
                // Writes into the sink's own buffer and then emits only whole segments, so a
                // partial tail stays buffered until flush or close.
                sink.buffer.writeByte(byte.toByte().toInt())
                sink.emitCompleteSegments()
            }
        }
    }

    override fun write(bytes: ByteArray, offset: Int, length: Int) {
        when (kind) {
            0 -> {
                // The offset + length < 0 test catches Int overflow: offset 10 with length
                // Int.MAX_VALUE sums to a negative number that the > size test would miss.
                if (offset < 0 || offset > bytes.size || length < 0 || offset + length > bytes.size || offset + length < 0) {
                    throw IndexOutOfBoundsException()
                }
                // An empty write returns before the capacity check, so it succeeds even on a full
                // buffer.
                if (length == 0) return
                val buffer = target as ByteBuffer
                // Capacity is checked before copying, so a write that does not fit stores nothing
                // rather than a partial prefix.
                if (buffer.remaining() < length) {
                    throw EOFException(StringDecryptor.getDecryptedString(""))
                }
                buffer.put(bytes, offset, length)
            }

            // Range checking for this kind is left to Buffer.write.
            1 -> {
                (target as Buffer).write(bytes, offset, length)
            }

            else -> {
                val sink = target as BufferedSink
                if (!sink.isOpen) {
                    throw IOException(StringDecryptor.getDecryptedString(""))
                }
                sink.buffer.write(bytes, offset, length)
                sink.emitCompleteSegments()
            }
        }
    }

    override fun flush() {
        when (kind) {
            1 -> Unit

            2 -> {
                val sink = target as BufferedSink
                // Flushing a closed sink is skipped silently instead of throwing.
                if (sink.isOpen) {
                    sink.flush()
                }
            }

            else -> super.flush()
        }
    }

    override fun close() {
        when (kind) {
            // Closing a kind 1 stream leaves its Buffer open and usable.
            1 -> Unit

            2 -> {
                (target as BufferedSink).close()
            }

            else -> super.close()
        }
    }

    /**
     * Kinds 1 and 2 append a decrypted suffix to the target's own text; other kinds use the
     * default Object text.
     */
    override fun toString(): String {
        return when (kind) {
            1 ->
                (target as Buffer?).toString() +
                    StringDecryptor.getDecryptedString("")

            2 ->
                (target as BufferedSink?).toString() +
                    StringDecryptor.getDecryptedString("")

            else -> super.toString()
        }
    }
}
