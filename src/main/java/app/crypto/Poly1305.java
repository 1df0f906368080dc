/*
 * Computes a 16-byte Poly1305 tag over data with a 32-byte one-time key, holding 26-bit limbs in
 * longs. The first key half becomes the clamped multiplier r. The message is absorbed 16 bytes at
 * a time as h = (h + block) * r modulo 2^130 - 5, and the second key half is added at the end.
 * With empty data h stays zero, so the tag equals the second key half.
 */
package app.crypto;

import app.security.StringDecryptor;

import java.util.Arrays;

public final class Poly1305 {
    private Poly1305() {}

    public static byte[] poly1305Mac(byte[] key, byte[] data) {
        if (key.length != 32) {
            throw new IllegalArgumentException(StringDecryptor.decryptString("}xpy"));
        }
        // Overlapping words at offsets 0, 3, 6, 9 and 12, shifted by 0, 2, 4, 6 and 8, give limbs
        // starting at bits 0, 26, 52, 78 and 104; the masks also clear the bits Poly1305 clamps.
        long r0 = readLittleEndianInt(key, 0) & 0x3ffffffL;
        long r1 = readLittleEndianInt(key, 3) >> 2 & 0x3ffff03L;
        long r2 = readLittleEndianInt(key, 6) >> 4 & 0x3ffc0ffL;
        long r3 = readLittleEndianInt(key, 9) >> 6 & 0x3f03fffL;
        long r4 = readLittleEndianInt(key, 12) >> 8 & 0xfffffL;
        // 2^130 is congruent to 5 modulo 2^130 - 5, so product terms past limb 4 fold back
        // multiplied by 5; these precomputed values carry that factor.
        long s1 = r1 * 5L;
        long s2 = r2 * 5L;
        long s3 = r3 * 5L;
        long s4 = r4 * 5L;
        byte[] block = new byte[17];
        long h1 = 0L;
        int offset = 0;
        long h2 = 0L;
        long h3 = 0L;
        long h4 = 0L;
        long h0 = 0L;
        while (offset < data.length) {
            int length = Math.min(16, data.length - offset);
            System.arraycopy(data, offset, block, 0, length);
            // Appends a 1 byte after the block. A full block puts it at index 16, which enters
            // limb 4 as bit 128 through block[16] << 24. A 5-byte final block gets the 1 at index
            // 5 and zeros after it.
            block[length] = 1;
            if (length != 16) {
                Arrays.fill(block, length + 1, 17, (byte) 0);
            }
            long t0 = h0 + (readLittleEndianInt(block, 0) & 0x3ffffffL);
            long t1 = h1 + (readLittleEndianInt(block, 3) >> 2 & 0x3ffffffL);
            long t2 = h2 + (readLittleEndianInt(block, 6) >> 4 & 0x3ffffffL);
            long t3 = h3 + (readLittleEndianInt(block, 9) >> 6 & 0x3ffffffL);
            long t4 = h4 + (readLittleEndianInt(block, 12) >> 8 & 0x3ffffffL | block[16] << 24);
            // Multiplies h by r with the 5-scaled terms, carrying each limb's overflow above 26
            // bits upward; the carry out of d4 is multiplied by 5 and added into limb 0.
            long d0 = t4 * s1 + (t3 * s2 + (t2 * s3 + (t1 * s4 + t0 * r0)));
            long d1 = t4 * s2 + (t3 * s3 + (t2 * s4 + (t1 * r0 + t0 * r1))) + (d0 >> 26);
            long d2 = t4 * s3 + (t3 * s4 + (t2 * r0 + (t1 * r1 + t0 * r2))) + (d1 >> 26);
            long d3 = t4 * s4 + (t3 * r0 + (t2 * r1 + (t1 * r2 + t0 * r3))) + (d2 >> 26);
            long d4 = t4 * r0 + (t3 * r1 + (t2 * r2 + (t1 * r3 + t0 * r4))) + (d3 >> 26);
            h4 = d4 & 0x3ffffffL;
            long carry = (d4 >> 26) * 5L + (d0 & 0x3ffffffL);
            h1 = (d1 & 0x3ffffffL) + (carry >> 26);
            offset += 16;
            h2 = d2 & 0x3ffffffL;
            h3 = d3 & 0x3ffffffL;
            h0 = carry & 0x3ffffffL;
        }
        // Final carry pass so that every limb fits in 26 bits.
        long sum2 = h2 + (h1 >> 26);
        long f2 = sum2 & 0x3ffffffL;
        long sum3 = h3 + (sum2 >> 26);
        long f3 = sum3 & 0x3ffffffL;
        long sum4 = h4 + (sum3 >> 26);
        long f4 = sum4 & 0x3ffffffL;
        long sum0 = (sum4 >> 26) * 5L + h0;
        long f0 = sum0 & 0x3ffffffL;
        long f1 = (h1 & 0x3ffffffL) + (sum0 >> 26);
        // g is h + 5 - 2^130; 67108864 is 2^26, the 2^130 term at limb 4's scale.
        long g0 = f0 + 5L;
        long g1 = f1 + (g0 >> 26);
        long g2 = f2 + (g1 >> 26);
        long g3 = f3 + (g2 >> 26);
        long g4 = f4 + (g3 >> 26) - 67108864L;
        // All ones when the value is below 2^130 - 5, otherwise zero.
        long selectMask = g4 >> 63;
        long invertedMask = ~selectMask;
        long m1 = f1 & selectMask | g1 & 0x3ffffffL & invertedMask;
        long m2 = f2 & selectMask | g2 & 0x3ffffffL & invertedMask;
        long m3 = f3 & selectMask | g3 & 0x3ffffffL & invertedMask;
        // Repacks the chosen value into four 32-bit words and adds the second key half with
        // carries; bits above 128 are dropped.
        long out0 = readLittleEndianInt(key, 16) + ((f0 & selectMask | g0 & 0x3ffffffL & invertedMask | m1 << 26) & 0xffffffffL);
        long out1 = readLittleEndianInt(key, 20) + ((m1 >> 6 | m2 << 20) & 0xffffffffL) + (out0 >> 32);
        long out2 = readLittleEndianInt(key, 24) + ((m2 >> 12 | m3 << 14) & 0xffffffffL) + (out1 >> 32);
        long out3 = readLittleEndianInt(key, 28) + (((g4 & invertedMask | f4 & selectMask) << 8 | m3 >> 18) & 0xffffffffL) + (out2 >> 32) & 0xffffffffL;
        byte[] mac = new byte[16];
        writeLittleEndianInt(mac, 0, out0 & 0xffffffffL);
        writeLittleEndianInt(mac, 4, out1 & 0xffffffffL);
        writeLittleEndianInt(mac, 8, out2 & 0xffffffffL);
        writeLittleEndianInt(mac, 12, out3);
        return mac;
    }

    /**
     * Returns the four bytes as an unsigned value in a long, lowest byte first.
     */
    public static long readLittleEndianInt(byte[] bytes, int offset) {
        int low = bytes[offset] & 0xff | (bytes[offset + 1] & 0xff) << 8 | (bytes[offset + 2] & 0xff) << 16;
        return ((bytes[offset + 3] & 0xff) << 24 | low) & 0xffffffffL;
    }

    /**
     * Stores the low 32 bits of value, lowest byte first.
     */
    public static void writeLittleEndianInt(byte[] bytes, int offset, long value) {
        for (int index = 0; index < 4; index++) {
            bytes[index + offset] = (byte) (value & 255);
            value >>= 8;
        }
    }
}
