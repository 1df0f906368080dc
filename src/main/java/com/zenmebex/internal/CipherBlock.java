/*
 * Holds a block position and two halves. mixKeys and roundValue forward to BlockCipherState's
 * swapKeys and mix, so their results match those methods.
 */
package com.zenmebex.internal;

/** Running state of a block string decoder: block position and the two block halves. */
public final class CipherBlock {
    public int blockIndex;
    public int left;
    public int right;

    /** Reverses the round-key order (decrypting runs the rounds backwards). */
    public static void mixKeys(int[] keys) {
        BlockCipherState.swapKeys(keys);
    }

    /** The Feistel round function. */
    public static int roundValue(int value) {
        return BlockCipherState.mix(value);
    }
}
