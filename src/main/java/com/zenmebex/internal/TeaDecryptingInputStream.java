/*
 * Decrypts a stream of whole 8-byte blocks as it is read. fillBlock pulls each block from the
 * buffered source and decrypts it with transformBlock when the cycle counter allows; it also reads
 * one byte ahead to recognise the last block, whose padding byte trims it. Every read method,
 * available and skip go through fillBlock and share the block, blockPos and blockLength fields
 * without locking. The keys are fixed by setKeys in the constructor, and in mode 3 chain links
 * each block to the one before.
 */
package com.zenmebex.internal;

import java.io.BufferedInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

import app.security.StringDecryptor;

/**
 * Input stream filter that decrypts 8-byte blocks with a TEA-style cipher.
 * In mode 3 each decrypted block is XORed with the previous ciphertext block.
 */
public class TeaDecryptingInputStream extends FilterInputStream {
    // round constant derived from the golden ratio:
    private static final short delta;
    // number of blocks per cycle that get decrypted:
    private final int threshold;
    // length of a block cycle:
    private final int maxCounter;
    // number of valid bytes in the current block:
    private int blockLength = 8;
    // ciphertext of the current block, kept for chaining:
    private byte[] previousBlock;
    // position of the current block within its cycle:
    private int counter;
    private int nextByte = Integer.MAX_VALUE;
    private byte[] block;
    // previous ciphertext block (initially the IV):
    private byte[] chain;
    private int mode;
    private int blockPos = 8;
    private int rounds;
    private int key0, key1, key2, key3;

    static {
        // sqrt(5) - 1 ≈ 1.2360680, and times 2^15 that is ≈ 40503.99; the cast narrows it to int
        // 40503 and then to short, which wraps it to 40503 - 65536 = -25033.
        double r;
        r = Math.sqrt(5.0) - 1.0;
        delta = (short) (r * Math.pow(2.0, 15));
    }

    /**
     * @param in     underlying InputStream
     * @param key    two key words
     * @param pref   key derivation parameter, 0 for the direct key schedule
     * @param iv     initializing vector, used in mode 3
     * @param rounds number of rounds, clamped to 5..16
     * @param mode   3 for chained decryption
     */
    public TeaDecryptingInputStream(InputStream in, int[] key, int pref, byte[] iv, int rounds, int mode) {
        this(in, key, pref, iv, rounds, mode, 100, 100);
    }

    private TeaDecryptingInputStream(InputStream in, int[] key, int pref, byte[] iv, int rounds, int mode, int resetEvery, int cycleLength) {
        super(new BufferedInputStream(in, 4096));
        counter = 1;
        block = new byte[8];
        chain = new byte[8];
        previousBlock = new byte[8];
        this.rounds = Math.min(Math.max(rounds, 5), 16);
        this.mode = mode;
        if (mode == 3) {
            System.arraycopy(iv, 0, chain, 0, 8);
        }
        // Masking each word with 0xFFFFFFFFL stops sign extension, so key[0] fills the high 32
        // bits and key[1] the low 32 bits.
        long keyCode = ((long) key[0] & 0xFFFFFFFFL) << 32;
        setKeys((long) key[1] & 0xFFFFFFFFL | keyCode, pref);
        threshold = resetEvery;
        maxCounter = cycleLength;
    }

    private void xorWithChain() {
        for (int i = 0; i < 8; i++) {
            block[i] = (byte) (chain[i] ^ block[i]);
        }
    }

    private void advanceCounter() {
        if (counter < maxCounter) {
            counter++;
        } else {
            counter = 1;
        }
    }

    /**
     * A nonzero pref derives the keys from the words: key0 is the low word, key1 is that word
     * times pref, key2 is pref XOR it, and key3 is the high word; low word 5 and pref 3 give key1
     * 15 and key2 6.
     */
    private void setKeys(long k, int pref) {
        if (pref == 0) {
            setKeysDirect(k);
            return;
        }
        int key = (int) k;
        key0 = key;
        key1 = key * pref;
        key2 = pref ^ key;
        key3 = (int) (k >> 32);
    }

    private void transformBlock() {
        int y;
        int z;
        int i;

        if (mode == 3) {
            System.arraycopy(block, 0, previousBlock, 0, block.length);
        }
        y = (block[0] << 24 & -16777216) + (block[1] << 16 & 16711680) + (block[2] << 8 & 65280)
                + (block[3] & 255);
        z = (block[4] << 24 & -16777216) + (block[5] << 16 & 16711680) + (block[6] << 8 & 65280)
                + (block[7] & 255);
        // Java's + binds tighter than ^, so z loses (sum + y) ^ ((y << 4) + key2) ^ ((y >>> 5) +
        // key3) and y loses the mirror term in z with key0 and key1; sum is (rounds - i) × delta,
        // stepping down to delta, and z is undone before y.
        for (i = 0; i < rounds; i++) {
            z -= (rounds - i) * delta + y ^ (y << 4) + key2 ^ (y >>> 5) + key3;
            y -= (z << 4) + key0 ^ (rounds - i) * delta + z ^ (z >>> 5) + key1;
        }
        block[0] = (byte) (y >> 24);
        block[1] = (byte) (y >> 16);
        block[2] = (byte) (y >> 8);
        block[3] = (byte) y;
        block[4] = (byte) (z >> 24);
        block[5] = (byte) (z >> 16);
        block[6] = (byte) (z >> 8);
        block[7] = (byte) z;
        // The XOR must use the old chain before chain is replaced by this block's saved
        // ciphertext.
        if (mode == 3) {
            xorWithChain();
            System.arraycopy(previousBlock, 0, chain, 0, previousBlock.length);
        }
    }

    private void setKeysDirect(long k) {
        key0 = (int) k;
        key1 = (int) (delta * (k >> 3) >> 32);
        key2 = (int) (k >> 32);
        key3 = (int) ((k >> 3) + delta);
    }

    private int fillBlock() throws IOException {
        int p;

        if (nextByte == Integer.MAX_VALUE) {
            nextByte = in.read();
        }
        if (blockPos == 8) {
            block[0] = (byte) nextByte;
            String dec = StringDecryptor.decrypt("");
            if (nextByte < 0)
                throw new IllegalStateException(dec);
            p = 1;
            do {
                int r = in.read(block, p, 8 - p);
                if (r <= 0) {
                    break;
                }
                p += r;
            } while (p < 8);
            if (p < 8)
                throw new IllegalStateException(dec);

            // With threshold below maxCounter, only the first threshold blocks of each cycle are
            // decrypted; threshold 2 and maxCounter 4 decrypt blocks 1, 2, 5 and 6 and pass blocks
            // 3, 4, 7 and 8 through.
            if (threshold == maxCounter) {
                transformBlock();
            } else {
                if (counter <= threshold) {
                    transformBlock();
                }
                advanceCounter();
            }

            // The byte read ahead shows whether this block is the last; if it is, its final
            // decrypted byte gives the padding, so a value of 3 leaves 5 valid bytes.
            nextByte = in.read();
            blockPos = 0;
            // the last block's final byte holds the padding length
            blockLength = nextByte < 0 ? (8 - (block[7] & 255)) : 8;
        }
        return blockLength;
    }

    @Override
    public int available() throws IOException {
        fillBlock();
        return blockLength - blockPos;
    }

    @Override
    public boolean markSupported() {
        return false;
    }

    @Override
    public int read() throws IOException {
        fillBlock();
        if (blockPos >= blockLength) {
            return -1;
        }
        return block[blockPos++] & 255;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        int eof = off + len;
        for (int c = off; c < eof; c++) {
            fillBlock();
            if (blockPos >= blockLength) {
                // Returns -1 only when nothing was copied; otherwise len - (eof - c) equals c -
                // off, so off 2, len 10 and an end at c = 7 give 5.
                return c == off ? -1 : len - (eof - c);
            }
            b[c] = block[blockPos++];
        }
        return len;
    }

    @Override
    public long skip(long n) throws IOException {
        long result;
        // Skipping reads byte by byte, so skipped blocks are still decrypted and the chain stays
        // in step; the result is at most n.
        for (result = 0; result < n && read() != -1; result++) {
            continue;
        }
        return result;
    }
}
