/*
 * Reads a stream in fixed blocks of 4 to 8 bytes, XORs each block with bytes of a rolling key
 * schedule, and serves the result one byte at a time, treating the final byte of the last block as
 * a padding count. Every read, skip and available call goes through fillBlock, which refills only
 * once the current block is used up. keysA and keysB are derived once from the seeds and advanced
 * by KeySchedule.mixState before each transformed block. With the public constructor both cycle
 * limits are 100, so every block is transformed.
 */
package com.zenmebex.internal;

import java.io.BufferedInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

import app.security.StringDecryptor;

/**
 * Wraps a raw input stream and exposes decrypted bytes through the
 * standard {@link InputStream} contract
 */
public class DecryptingInputStream extends FilterInputStream {

    private final int cycleA;
    private final int cycleB;
    private int cycleCounter = 1;
    private byte[] block;
    private final int blockSize;
    private int blockOffset;
    private int validLength;
    /**
     * Integer.MAX_VALUE means no look-ahead byte has been read yet; afterwards the field holds the
     * byte after the current block, or -1 at end of stream, which is how the last block is
     * recognised.
     */
    private int pendingByte = Integer.MAX_VALUE;
    private long[] keysA;
    private long[] keysB;
    private short stepIndex;

    /**
     * Sets up the wrapper, reading from the delegate stream
     *
     * @param delegate      the upstream byte source
     * @param seedW         first seed word
     * @param seedX         second seed word
     * @param blockSize     block size in bytes, kept between 4 and 8
     * @param seedY         third seed word
     * @param pad           value XORed into every seed
     */
    public DecryptingInputStream(InputStream delegate, int seedW, int seedX, short blockSize, int seedY, int pad) {
        this(delegate, seedW, seedX, blockSize, seedY, pad, 100, 100);
    }

    private DecryptingInputStream(InputStream delegate, int seedW, int seedX, short blockSize, int seedY, int pad,
                                 int cycleA, int cycleB) {
        super(new BufferedInputStream(delegate, 4096));
        // Clamps the size, so 2 becomes 4 and 16 becomes 8.
        this.blockSize = Math.min(Math.max(blockSize, 4), 8);
        block = new byte[this.blockSize];
        keysA = new long[4];
        keysB = new long[4];
        // Both offsets start at blockSize, so the first read sees a used-up block and triggers a
        // fill.
        blockOffset = this.blockSize;
        validLength = this.blockSize;
        keysA = KeySchedule.deriveKeys(seedW ^ pad, this.blockSize ^ pad);
        keysB = KeySchedule.deriveKeys(seedX ^ pad, seedY ^ pad);
        this.cycleA = cycleA;
        this.cycleB = cycleB;
    }

    /**
     * Byte i of the block is XORed with bits 8i to 8i+7 of keysA[stepIndex], and stepIndex then
     * cycles through 0 to 3; untransformed blocks do not advance it.
     */
    private void rotateBlock() {
        KeySchedule.mixState(keysA, keysB, stepIndex);
        for (int i = 0; i < blockSize; ++i) {
            block[i] ^= (byte) (keysA[stepIndex] >> i * 8 & 255);
        }
        stepIndex = (short) ((stepIndex + 1) % 4);
    }

    private int fillBlock() throws IOException {
        if (pendingByte == Integer.MAX_VALUE) {
            pendingByte = in.read();
        }
        if (blockOffset == blockSize) {
            block[0] = (byte) pendingByte;
            String message = StringDecryptor.getDecryptedString("");
            // An empty stream, or one that ends where a new block should start, raises
            // IllegalStateException here instead of returning end of stream.
            if (pendingByte < 0) {
                throw new IllegalStateException(message);
            }
            int bytesRead = 1;
            do {
                int count = in.read(block, bytesRead, blockSize - bytesRead);
                if (count <= 0) break;
                bytesRead += count;
            } while (bytesRead < blockSize);
            // A short block means the data is not a whole number of blocks, which also raises
            // IllegalStateException.
            if (bytesRead < blockSize) {
                throw new IllegalStateException(message);
            }
            if (cycleA == cycleB) {
                rotateBlock();
            } else {
                // With unequal limits, a block is transformed only while cycleCounter is at most
                // cycleA within a period of cycleB blocks; cycleA 2 and cycleB 3 transform blocks
                // 1 and 2 of every 3.
                if (cycleCounter <= cycleA) {
                    rotateBlock();
                }
                advanceCycle();
            }
            // Reading one byte ahead shows whether this block is the last before any of its bytes
            // are served.
            pendingByte = in.read();
            blockOffset = 0;
            // In the last block, the final byte holds the padding length.
            int length = pendingByte < 0 ? blockSize - (block[blockSize - 1] & 255) : blockSize;
            // For example, blockSize 8 with a final byte of 3 leaves 5 readable bytes.
            validLength = length;
        }
        return validLength;
    }

    private void advanceCycle() {
        if (cycleCounter < cycleB) {
            ++cycleCounter;
        } else {
            cycleCounter = 1;
        }
    }

    @Override
    public int available() throws IOException {
        fillBlock();
        // Counts only what is left in the current block, even when more blocks follow.
        return validLength - blockOffset;
    }

    @Override
    public boolean markSupported() {
        return false;
    }

    @Override
    public int read() throws IOException {
        fillBlock();
        if (blockOffset >= validLength) {
            return -1;
        }
        return block[blockOffset++] & 255;
    }

    @Override
    public int read(byte[] dest, int off, int len) throws IOException {
        int off2 = off + len;
        for (int i = off; i < off2; ++i) {
            fillBlock();
            if (blockOffset >= validLength) {
                // At end of data, returns -1 if nothing was copied in this call, otherwise the
                // number copied so far, i - off.
                return i == off ? -1 : len - (off2 - i);
            }
            dest[i] = block[blockOffset++];
        }
        return len;
    }

    @Override
    public long skip(long n) throws IOException {
        long skipped;
        // Skips one byte at a time through read(), so every skipped block is still read and
        // decoded.
        for (skipped = 0; skipped < n && read() != -1; ++skipped) {
        }
        return skipped;
    }

}
