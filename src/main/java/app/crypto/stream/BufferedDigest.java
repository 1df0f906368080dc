/*
 * Abstract base for digests that consume input in 4-byte blocks. It buffers partial blocks, passes
 * each full block to processBlock, and counts the bytes written. padAndFinish appends 0x80 and
 * zero bytes until the buffer is empty, then passes the original bit count to processLength before
 * processFinalBlock. Subclasses supply those three hooks. write, updateByte and padAndFinish all
 * share buffer, bufferOffset and byteCount.
 */
package app.crypto.stream;

import app.crypto.mac.ByteCodec;

public abstract class BufferedDigest implements ByteCodec {
    public long byteCount;
    public final byte[] buffer = new byte[4];
    public int bufferOffset = 0;

    @Override
    public final void write(byte[] input, int len) {
        // A negative len is treated as zero, so nothing is consumed.
        int length = Math.max(0, len);
        int i = 0;
        // first fill up a partially filled buffer
        if (this.bufferOffset != 0) {
            while (true) {
                if (i >= length) {
                    i = length;
                    break;
                }
                int next = i + 1;
                byte[] buf = this.buffer;
                int offset = this.bufferOffset;
                this.bufferOffset = offset + 1;
                buf[offset] = input[i];
                // When the 4-byte buffer fills, it is processed and the filling loop stops, so the
                // aligned loop below starts from an empty buffer.
                if (this.bufferOffset == 4) {
                    processBlock(buf, 0);
                    this.bufferOffset = 0;
                    i = next;
                    break;
                }
                i = next;
            }
        }
        // limit is i plus the largest multiple of 4 not above the bytes left. Example: with 2
        // bytes already buffered and length 11, two bytes fill the buffer (i=2), then 9 remain,
        // 9&-4 is 8 and limit is 10, so blocks start at 2 and 6.
        for (int limit = ((length - i) & -4) + i; i < limit; i += 4) {
            processBlock(input, i);
        }
        // At most 3 bytes remain here and the buffer is empty at this point, so they cannot
        // overflow it.
        while (i < length) {
            byte[] buf = this.buffer;
            int offset = this.bufferOffset;
            this.bufferOffset = offset + 1;
            buf[offset] = input[i];
            i++;
        }
        this.byteCount += (long) length;
    }

    public final void padAndFinish() {
        // The bit count is taken before padding, because updateByte also increments byteCount.
        long bitCount = this.byteCount << 3;
        // append 0x80, then zero bytes until the buffer is empty again
        byte lowByte = -128;
        // Example: with bufferOffset 1, 0x80 lands at offset 1 and zeros at offsets 2 and 3, then
        // the block is processed and the offset is 0. With bufferOffset 0, 0x80 is followed by
        // three zeros.
        do {
            updateByte(lowByte);
            lowByte = 0;
        } while (this.bufferOffset != 0);
        processLength(bitCount);
        processFinalBlock();
    }

    public abstract void processFinalBlock();

    public abstract void processLength(long bitLength);

    public abstract void processBlock(byte[] block, int index);

    /**
     * Resets the counter, offset and buffer contents. Unlike the other members it is not final, so
     * subclasses may extend it.
     */
    public void clearState() {
        this.byteCount = 0L;
        this.bufferOffset = 0;
        int i = 0;
        while (true) {
            byte[] buf = this.buffer;
            if (i >= buf.length) {
                return;
            }
            buf[i] = 0;
            i++;
        }
    }

    /**
     * Single-byte path used by padding: it processes the buffer as soon as it fills and counts the
     * byte.
     */
    public final void updateByte(byte inbyte) {
        int offset = this.bufferOffset;
        this.bufferOffset = offset + 1;
        byte[] buf = this.buffer;
        buf[offset] = inbyte;
        int filled = this.bufferOffset;
        if (filled == buf.length) {
            processBlock(buf, 0);
            this.bufferOffset = 0;
        }
        this.byteCount++;
    }
}
