/*
 * Reverses int arrays in place and computes a round value from the four substitution tables shared
 * through BlockCipherState.instance.
 */
package com.zenmebex.internal;

public class BlockCipherRound {

    public static void reverseWords(int[] words) {
        // Swaps mirrored pairs up to the midpoint, so for an odd length the middle element stays
        // where it is.
        for (int i = 0; i < (words.length / 2); i++) {
            int temp = words[i];
            words[i] = words[words.length - i - 1];
            words[words.length - i - 1] = temp;
        }
    }

    // Round function mixing the four substitution tables.
    public static int substitute(int i) {
        int[][] sets = BlockCipherState.instance.sBoxes;
        // Bytes of i from high to low index tables 0 to 3, combined as (S0 + S1) XOR S2, then +
        // S3; the int additions wrap on overflow.
        int val = ((sets[0][(i >>> 24) & 0xff]
                + sets[1][(i >>> 16) & 0xff]) ^ sets[2][(i >>> 8) & 0xff])
                + sets[3][i & 0xff];
        return val;
    }

    public int gamma;
    public int alpha;
    public int beta;

}
