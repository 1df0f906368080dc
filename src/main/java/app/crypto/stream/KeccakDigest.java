/*
 * Keccak sponge over a 1600-bit state of 25 64-bit lanes. The rate is 1600 minus twice the output
 * bit length. write absorbs whole bytes by XORing rate-sized blocks into the state and permuting.
 * read applies pad10*1 padding, squeezes bitLength bits into the caller's array and then
 * reinitializes, so one instance can hash message after message. queue buffers input bytes while
 * absorbing and unread output while squeezing. bitsInQueue counts the bits held in queue, and
 * squeezing records which of the two phases is active.
 */
package app.crypto.stream;

import app.crypto.mac.ByteCodec;
import app.security.StringDecryptor;

import org.bouncycastle.util.Pack;

public class KeccakDigest implements ByteCodec {
    public final long[] state = new long[25];
    /**
     * 192 bytes exceeds the largest rate, 1344 bits (168 bytes) for a 128-bit output, so one rate
     * block always fits.
     */
    public final byte[] queue = new byte[192];
    public int rate;
    public int bitsInQueue;
    public int bitLength;
    public boolean squeezing;
    // The iota step's 24 round constants of Keccak-f[1600] (one per round).
    public static final long[] ROUND_CONSTANTS = {
        0x0000000000000001L, 0x0000000000008082L, 0x800000000000808aL, 0x8000000080008000L,
        0x000000000000808bL, 0x0000000080000001L, 0x8000000080008081L, 0x8000000000008009L,
        0x000000000000008aL, 0x0000000000000088L, 0x0000000080008009L, 0x000000008000000aL,
        0x000000008000808bL, 0x800000000000008bL, 0x8000000000008089L, 0x8000000000008003L,
        0x8000000000008002L, 0x8000000000000080L, 0x000000000000800aL, 0x800000008000000aL,
        0x8000000080008081L, 0x8000000000008080L, 0x0000000080000001L, 0x8000000080008008L
    };

    public KeccakDigest() {
        // 288 gives a rate of 1600-576 = 1024 bits, which is 128 bytes per block.
        this(288);
    }

    public KeccakDigest(int bitLength) {
        initialize(bitLength);
    }

    @Override
    public String label() {
        // The result ends with the decimal output size, for example 256.
        StringBuilder sb = new StringBuilder(StringDecryptor.getDecryptedString(""));
        sb.append(this.bitLength);
        return sb.toString();
    }

    @Override
    public final int length() {
        // Output size in bytes, for example 256 bits gives 32.
        return this.bitLength / 8;
    }

    @Override
    public int read(byte[] out) {
        // The output array must hold at least length() bytes. Reinitializing afterwards clears the
        // state for the next message.
        padAndSqueeze(this.bitLength, out);
        initialize(this.bitLength);
        return length();
    }

    @Override
    public final void write(byte[] in, int len) {
        int chunk;
        // Input must stay whole bytes, and no further input is accepted once squeezing has
        // started.
        if (this.bitsInQueue % 8 != 0) {
            throw new IllegalStateException(StringDecryptor.getDecryptedString(""));
        }
        if (this.squeezing) {
            throw new IllegalStateException(StringDecryptor.getDecryptedString(""));
        }
        int pos = 0;
        int bytesInQueue = this.bitsInQueue >> 3;
        int rateBits = this.rate;
        int rateBytes = rateBits / 8;
        while (pos < len) {
            // Bytes are copied into queue when some are already queued or less than a full block
            // is left; otherwise blocks are absorbed straight from the input. Example: rate 1088
            // bits is 136 bytes, and 300 bytes with an empty queue absorb at 0 and 136, then the
            // last 28 bytes go to queue, leaving bitsInQueue 224.
            if (bytesInQueue != 0 || pos > len - rateBytes) {
                chunk = Math.min(rateBytes - bytesInQueue, len - pos);
                System.arraycopy(in, pos, this.queue, bytesInQueue, chunk);
                bytesInQueue += chunk;
                pos += chunk;
                if (bytesInQueue == rateBytes) {
                    absorbBlock(this.queue, 0);
                    bytesInQueue = 0;
                }
            } else {
                // whole blocks are absorbed straight from the input
                do {
                    absorbBlock(in, pos);
                    chunk = rateBytes;
                    pos += chunk;
                } while (pos <= len - rateBytes);
            }
        }
        // bitsInQueue is kept in bits because padding works bit by bit.
        this.bitsInQueue = bytesInQueue * 8;
    }

    public final void absorbBlock(byte[] in, int off) {
        // The rate is a multiple of 64, as initialize checks, so rate>>6 whole lanes are each
        // XORed with 8 little-endian input bytes.
        int lanes = this.rate >> 6;
        for (int i = 0; i < lanes; i++) {
            long[] st = this.state;
            st[i] = st[i] ^ Pack.littleEndianToLong(in, off);
            off += 8;
        }
        permute();
    }

    public final void squeezeBlock() {
        // Copies the first rate>>6 lanes into queue, each as 8 little-endian bytes written as low
        // then high 32-bit halves, so queue holds the next rate bits of output.
        int lanes = this.rate >> 6;
        int off = 0;
        for (int i = 0; i < lanes; i++) {
            long lane = this.state[i];
            byte[] out = this.queue;
            Pack.intToLittleEndian((int) (4294967295L & lane), out, off);
            Pack.intToLittleEndian((int) (lane >>> 32), out, off + 4);
            off += 8;
        }
    }

    // Keccak-f[1600]: 24 rounds of theta, rho and pi, chi and iota over the 5x5 lanes
    public final void permute() {
        // The 25 lanes are held in locals for the 24 rounds and written back at the end. Lane (x,
        // y) is at index x+5y.
        long[] st = this.state;
        long a00 = st[0];
        long a01 = st[1];
        long a02 = st[2];
        long a03 = st[3];
        long a04 = st[4];
        long a05 = st[5];
        long a06 = st[6];
        long a07 = st[7];
        long a08 = st[8];
        long a09 = st[9];
        long a10 = st[10];
        long a11 = st[11];
        long a12 = st[12];
        long a13 = st[13];
        long a14 = st[14];
        long a15 = st[15];
        long a16 = st[16];
        long a17 = st[17];
        long a18 = st[18];
        long a19 = st[19];
        long a20 = st[20];
        long a21 = st[21];
        long a22 = st[22];
        long a23 = st[23];
        long a24 = st[24];
        for (int round = 0; round < 24; round++) {
            // theta
            long c0 = a00 ^ a05 ^ a10 ^ a15 ^ a20;
            long c1 = a01 ^ a06 ^ a11 ^ a16 ^ a21;
            long c2 = a02 ^ a07 ^ a12 ^ a17 ^ a22;
            long c3 = a03 ^ a08 ^ a13 ^ a18 ^ a23;
            long c4 = a04 ^ a09 ^ a14 ^ a19 ^ a24;
            // Each d value is its right-hand column parity rotated left by 1, XORed with its
            // left-hand column parity, with columns wrapping at 5. It is XORed into all five lanes
            // of its column below.
            long d0 = (c1 << 1 | c1 >>> 63) ^ c4;
            long d1 = (c2 << 1 | c2 >>> 63) ^ c0;
            long d2 = (c3 << 1 | c3 >>> 63) ^ c1;
            long d3 = (c4 << 1 | c4 >>> 63) ^ c2;
            long d4 = (c0 << 1 | c0 >>> 63) ^ c3;
            a00 ^= d0;
            a05 ^= d0;
            a10 ^= d0;
            a15 ^= d0;
            a20 ^= d0;
            a01 ^= d1;
            a06 ^= d1;
            a11 ^= d1;
            a16 ^= d1;
            a21 ^= d1;
            a02 ^= d2;
            a07 ^= d2;
            a12 ^= d2;
            a17 ^= d2;
            a22 ^= d2;
            a03 ^= d3;
            a08 ^= d3;
            a13 ^= d3;
            a18 ^= d3;
            a23 ^= d3;
            a04 ^= d4;
            a09 ^= d4;
            a14 ^= d4;
            a19 ^= d4;
            a24 ^= d4;

            // rho and pi
            long b00 = a00;
            // Each b lane is an a lane moved to its pi position and rotated left by a fixed rho
            // offset. For example, b01 is a06 rotated by 44. b00 is not rotated.
            long b01 = a06 << 44 | a06 >>> 20;
            long b02 = a12 << 43 | a12 >>> 21;
            long b03 = a18 << 21 | a18 >>> 43;
            long b04 = a24 << 14 | a24 >>> 50;
            long b05 = a03 << 28 | a03 >>> 36;
            long b06 = a09 << 20 | a09 >>> 44;
            long b07 = a10 << 3 | a10 >>> 61;
            long b08 = a16 << 45 | a16 >>> 19;
            long b09 = a22 << 61 | a22 >>> 3;
            long b10 = a01 << 1 | a01 >>> 63;
            long b11 = a07 << 6 | a07 >>> 58;
            long b12 = a13 << 25 | a13 >>> 39;
            long b13 = a19 << 8 | a19 >>> 56;
            long b14 = a20 << 18 | a20 >>> 46;
            long b15 = a04 << 27 | a04 >>> 37;
            long b16 = a05 << 36 | a05 >>> 28;
            long b17 = a11 << 10 | a11 >>> 54;
            long b18 = a17 << 15 | a17 >>> 49;
            long b19 = a23 << 56 | a23 >>> 8;
            long b20 = a02 << 62 | a02 >>> 2;
            long b21 = a08 << 55 | a08 >>> 9;
            long b22 = a14 << 39 | a14 >>> 25;
            long b23 = a15 << 41 | a15 >>> 23;
            long b24 = a21 << 2 | a21 >>> 62;

            // chi and iota
            a00 = b00 ^ (~b01 & b02) ^ ROUND_CONSTANTS[round];
            a01 = b01 ^ (~b02 & b03);
            a02 = b02 ^ (~b03 & b04);
            a03 = b03 ^ (~b04 & b00);
            a04 = b04 ^ (~b00 & b01);
            a05 = b05 ^ (~b06 & b07);
            a06 = b06 ^ (~b07 & b08);
            a07 = b07 ^ (~b08 & b09);
            a08 = b08 ^ (~b09 & b05);
            a09 = b09 ^ (~b05 & b06);
            a10 = b10 ^ (~b11 & b12);
            a11 = b11 ^ (~b12 & b13);
            a12 = b12 ^ (~b13 & b14);
            a13 = b13 ^ (~b14 & b10);
            a14 = b14 ^ (~b10 & b11);
            a15 = b15 ^ (~b16 & b17);
            a16 = b16 ^ (~b17 & b18);
            a17 = b17 ^ (~b18 & b19);
            a18 = b18 ^ (~b19 & b15);
            a19 = b19 ^ (~b15 & b16);
            a20 = b20 ^ (~b21 & b22);
            a21 = b21 ^ (~b22 & b23);
            a22 = b22 ^ (~b23 & b24);
            a23 = b23 ^ (~b24 & b20);
            a24 = b24 ^ (~b20 & b21);
        }
        st[0] = a00;
        st[1] = a01;
        st[2] = a02;
        st[3] = a03;
        st[4] = a04;
        st[5] = a05;
        st[6] = a06;
        st[7] = a07;
        st[8] = a08;
        st[9] = a09;
        st[10] = a10;
        st[11] = a11;
        st[12] = a12;
        st[13] = a13;
        st[14] = a14;
        st[15] = a15;
        st[16] = a16;
        st[17] = a17;
        st[18] = a18;
        st[19] = a19;
        st[20] = a20;
        st[21] = a21;
        st[22] = a22;
        st[23] = a23;
        st[24] = a24;
    }

    public final void initialize(int bitLength) {
        // Only these six output sizes are accepted.
        if (bitLength != 128 && bitLength != 224 && bitLength != 256 && bitLength != 288 && bitLength != 384 && bitLength != 512) {
            throw new IllegalArgumentException(StringDecryptor.getDecryptedString(""));
        }
        // Example rates: 256 gives 1088 bits (17 lanes), 512 gives 576 bits (9 lanes), and 128
        // gives 1344 bits (21 lanes).
        int rateBits = 1600 - (bitLength << 1);
        if (rateBits <= 0 || rateBits >= 1600 || rateBits % 64 != 0) {
            throw new IllegalStateException(StringDecryptor.getDecryptedString(""));
        }
        this.rate = rateBits;
        // State and queue are zeroed so that reuse after read starts from a blank sponge.
        int i = 0;
        while (true) {
            long[] st = this.state;
            if (i >= st.length) {
                break;
            }
            st[i] = 0;
            i++;
        }
        int j = 0;
        while (true) {
            byte[] buf = this.queue;
            if (j >= buf.length) {
                break;
            }
            buf[j] = 0;
            j++;
        }
        this.bitsInQueue = 0;
        this.squeezing = false;
        // Recomputed from the rate, this gives back the requested size, for example (1600-1088)/2
        // = 256.
        this.bitLength = (1600 - this.rate) / 2;
    }

    public final void padAndSqueeze(long outputLength, byte[] output) {
        // Padding and the switch to squeezing happen only on the first call after absorbing, and
        // later calls only keep reading output.
        if (!this.squeezing) {
            byte[] buf = this.queue;
            int bits = this.bitsInQueue;
            // This sets the first pad bit just past the message, LSB-first in its byte. Example:
            // with bitsInQueue 224, byte 28 gets 0x01 and the count becomes 225.
            buf[bits >> 3] = (byte) ((1 << (bits & 7)) | buf[bits >> 3]);
            this.bitsInQueue = bits + 1;
            if (this.bitsInQueue == this.rate) {
                absorbBlock(buf, 0);
                this.bitsInQueue = 0;
            }
            // The queued bits are folded into the state: whole lanes directly, and a partial lane
            // masked to its low bits. Example: 225 bits gives 3 full lanes and 33 bits, so the
            // mask 2^33-1 applies to lane 3.
            int fullLanes = this.bitsInQueue >> 6;
            int partialBits = this.bitsInQueue & 63;
            int off = 0;
            for (int i = 0; i < fullLanes; i++) {
                long[] st = this.state;
                st[i] = st[i] ^ Pack.littleEndianToLong(this.queue, off);
                off += 8;
            }
            if (partialBits > 0) {
                long mask = (1L << partialBits) - 1;
                long[] st = this.state;
                st[fullLanes] = st[fullLanes] ^ (mask & Pack.littleEndianToLong(this.queue, off));
            }
            long[] st = this.state;
            // This sets the closing pad bit at rate-1. With rate 1088, bit 1087 is lane 16, bit
            // 63, which is Long.MIN_VALUE.
            int lastBit = this.rate - 1;
            st[lastBit >> 6] = st[lastBit >> 6] ^ Long.MIN_VALUE;
            permute();
            squeezeBlock();
            // queue now holds a full rate of output bits and none has been read yet.
            this.bitsInQueue = this.rate;
            this.squeezing = true;
        }
        if (outputLength % 8L != 0) {
            throw new IllegalStateException(StringDecryptor.getDecryptedString(""));
        }
        int chunk;
        // Output is copied from queue, starting at the first unread byte, (rate - bitsInQueue)/8.
        // When queue runs out, the state is permuted and squeezed again. Example: 256 bits at rate
        // 1088 take one chunk from offset 0, leaving 832 bits.
        for (long written = 0L; written < outputLength; written += (long) chunk) {
            if (this.bitsInQueue == 0) {
                permute();
                squeezeBlock();
                this.bitsInQueue = this.rate;
            }
            chunk = (int) Math.min(this.bitsInQueue, outputLength - written);
            System.arraycopy(this.queue, (this.rate - this.bitsInQueue) / 8, output, (int) (written / 8L), chunk / 8);
            this.bitsInQueue -= chunk;
        }
    }
}
