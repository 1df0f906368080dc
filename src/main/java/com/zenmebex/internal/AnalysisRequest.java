/*
 * Wraps a stream and serves its bytes after passing each 8-byte block through
 * BlowfishCipher.processBlock with the key tables held in BlockCipherState. Every read path calls
 * refill, which loads a new block only when the current one is used up. A one-byte lookahead in
 * pending tells whether a block is the last, and if it is, its final byte sets how many of its
 * bytes are served. In mode 2 each output block is XORed with the previous input block, or with
 * the IV for the first block, as in CBC decryption. threshold and limit decide which blocks are
 * transformed; the public constructor sets both to 100, so every block is.
 */
package com.zenmebex.internal;

import java.io.BufferedInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

import app.security.StringDecryptor;

public class AnalysisRequest extends FilterInputStream {

    /**
     * Cycles through 1..limit, one step per block, when threshold differs from limit.
     */
    private int counter;
    /**
     * Lookahead byte; Integer.MAX_VALUE means nothing has been read yet, and a negative value
     * means the stream has ended.
     */
    private int pending;

    private final int limit;
    private byte[] block;
    private final int threshold;

    /**
     * The two output words written by processBlock.
     */
    private int[] work;
    private BlockCipherState cipher;

    /**
     * Both start at 8, so the first read of any kind loads a block.
     */
    private int bufPos;
    private int bufLen;

    private int mode;
    private byte[] chain;

    private byte[] savedBlock;
    /**
     * Rounds clamped to 3..16; for example, 20 becomes 16 and 1 becomes 3.
     */
    private final int depth;

    public AnalysisRequest(InputStream stream, int[] key, byte[] iv, int rounds, boolean threeKey, int mode) {
        this(stream, key, iv, rounds, threeKey, mode, 100, 100);
    }

    private AnalysisRequest(InputStream stream, int[] key, byte[] iv,
                         int rounds, boolean threeKey, int mode, int threshold, int counter) {
        // Buffering keeps the many one-byte lookahead reads from reaching the source stream.
        super(new BufferedInputStream(stream, 4096));

        this.counter = 1;
        this.pending = Integer.MAX_VALUE;

        this.depth = Math.min(Math.max(rounds, 3), 16);

        this.block = new byte[8];
        this.chain = new byte[8];
        this.savedBlock = new byte[8];
        this.work = new int[2];

        this.bufPos = 8;
        this.bufLen = 8;

        this.mode = mode;

        // The IV is read only in mode 2 and must then hold at least 8 bytes.
        if (mode == 2) {
            System.arraycopy(iv, 0, this.chain, 0, 8);
        }

        this.cipher = new BlockCipherState(key, this.depth, true, threeKey);

        this.threshold = threshold;
        // The argument named counter becomes the limit, while the field counter always starts at
        // 1.
        this.limit = counter;
    }


    private void xorWithChain() {
        for (int i = 0; i < 8; ++i) {
            this.block[i] = (byte) (this.block[i] ^ this.chain[i]);
        }
    }

    private void nextCounter() {
        int current = this.counter;
        if (current < this.limit) {
            this.counter = current + 1;
        } else {
            this.counter = 1;
        }
    }


    // Loads and transforms the next 8-byte block once the current one is used up; returns the usable length.
    private int refill() throws IOException {
        // The first lookahead byte is read lazily, on the first refill.
        if (this.pending == Integer.MAX_VALUE) {
            this.pending = this.in.read();
        }

        if (this.bufPos == 8) {
            this.block[0] = (byte) this.pending;

            String blank = StringDecryptor.getDecryptedString("");

            // A new block is needed but the stream is already at its end; this is also reached
            // when reading past a final block whose last byte was 0, because that block gave
            // bufLen 8.
            if (this.pending < 0) {
                throw new IllegalStateException(blank);
            }

            // block[0] already holds the lookahead byte, so filling starts at index 1 and loops,
            // since read may return fewer bytes than asked.
            int filled = 1;
            do {
                int read = this.in.read(
                        this.block,
                        filled,
                        8 - filled
                );

                if (read <= 0) break;
                filled += read;

            } while (filled < 8);

            // A partial block cannot be transformed, so a stream whose length is not a multiple of
            // 8 fails here.
            if (filled < 8) {
                throw new IllegalStateException(blank);
            }

            int threshold = this.threshold;

            // With threshold equal to limit every block is transformed and counter is left alone;
            // otherwise only blocks whose counter is at most threshold are transformed.
            if (threshold == this.limit) {
                transformBlock();
            } else {
                if (this.counter <= threshold) {
                    transformBlock();
                }
                nextCounter();
            }

            // The next lookahead decides whether this block is the last; for example, a last block
            // ending in 3 serves 5 bytes.
            int next = this.pending = this.in.read();
            this.bufPos = 0;

            // The last block carries its padding length in its final byte.
            this.bufLen = (next < 0)
                    ? 8 - (this.block[7] & 255)
                    : 8;
        }

        return this.bufLen;
    }


    // Runs the block cipher over the current block; mode 2 chains it with the previous input block.
    private void transformBlock() {
        // In mode 2 the input block is saved before it is overwritten, because it becomes the
        // chain for the next block.
        if (this.mode == 2) {
            byte[] src = this.block;
            System.arraycopy(src, 0, this.savedBlock, 0, src.length);
        }

        byte[] b = this.block;

        // Packs the bytes big-endian; the masks remove the sign extension of negative bytes.
        int hi =
                (b[0] << 24 & -16777216) +
                (b[1] << 16 & 16711680) +
                (b[2] << 8  & 65280) +
                (b[3]       & 255);

        int lo =
                (b[4] << 24 & -16777216) +
                (b[5] << 16 & 16711680) +
                (b[6] << 8  & 65280) +
                (b[7]       & 255);

        BlowfishCipher.processBlock(
                hi,
                lo,
                false,
                this.depth,
                this.cipher.AnalysisRequest,
                this.cipher.keyTable,
                this.work
        );

        int[] w = this.work;
        int hi2 = w[0];
        int lo2 = w[1];

        byte[] dst = this.block;

        // Unpacks both output words back into the block big-endian.
        dst[0] = (byte)(hi2 >> 24);
        dst[1] = (byte)(hi2 >> 16);
        dst[2] = (byte)(hi2 >> 8);
        dst[3] = (byte)hi2;

        dst[4] = (byte)(lo2 >> 24);
        dst[5] = (byte)(lo2 >> 16);
        dst[6] = (byte)(lo2 >> 8);
        dst[7] = (byte)lo2;

        // XOR with the previous chain comes first, and only then does the saved input replace it.
        if (this.mode == 2) {
            xorWithChain();
            System.arraycopy(
                    this.savedBlock,
                    0,
                    this.chain,
                    0,
                    8
            );
        }
    }

    @Override
    public int available() throws IOException {
        // May load a new block and may throw at the end of the stream; it counts only the bytes
        // left in the current block.
        refill();
        return this.bufLen - this.bufPos;
    }

    @Override
    public boolean markSupported() {
        // Block and chain state cannot be rewound, so mark and reset are not offered.
        return false;
    }

    @Override
    public int read() throws IOException {
        refill();
        if (this.bufPos >= this.bufLen) {
            return -1;
        }
        return this.block[this.bufPos++] & 255;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        // Calls refill before every byte; when data runs out, -1 is returned if nothing was
        // copied, or else the count i - offset, so offset 2, length 10 stopping at i = 5 returns
        // 3.
        for (int i = offset; i < offset + length; ++i) {
            refill();
            if (this.bufPos >= this.bufLen) {
                return i == offset ? -1 : length - (offset + length - i);
            }
            buffer[i] = this.block[this.bufPos++];
        }
        return length;
    }

    @Override
    public long skip(long bytesToSkip) throws IOException {
        long skipped;
        // Skips by reading one byte at a time, so a zero or negative request returns 0.
        for (skipped = 0L; skipped < bytesToSkip && this.read() != -1; ++skipped) {
        }
        return skipped;
    }
}
