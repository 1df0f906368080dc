/*
 * The public fields hold one decoder's place and block halves, while mix and substitute forward to
 * BlockCipherState, so decoders share one key swap and round function but keep separate state.
 */
package com.zenmebex.internal;

/** Running state of a block string decoder: block position and the two block halves. */
public final class Scrambler {
    public int idx;
    public int left;
    public int right;

    /** Reverses the round-key order (decrypting runs the rounds backwards). */
    public static void mix(int[] keys) {
        BlockCipherState.swapKeys(keys);
    }

    /** The Feistel round function. */
    public static int substitute(int value) {
        return BlockCipherState.mix(value);
    }
}
