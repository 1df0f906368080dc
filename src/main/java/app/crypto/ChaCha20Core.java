/*
 * Supplies the ChaCha20 block permutation that ChaCha20Stream builds on: four constant words, the
 * quarter round, a 20-round permute and little-endian word conversion. All of it works in place on
 * 16-word int arrays, and Java int arithmetic wraps modulo 2^32 as the cipher requires.
 */
package app.crypto;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

public final class ChaCha20Core {
    /**
     * Sixteen fixed bytes read as four little-endian words; they fill state words 0 to 3 of every
     * block.
     */
    public static final int[] KEY_CONSTANTS = toWords(new byte[] {101, 120, 112, 97, 110, 100, 32, 51, 50, 45, 98, 121, 116, 101, 32, 107});

    private ChaCha20Core() {}

    public static void quarterRound(int a, int b, int c, int d, int[] state) {
        int sum1 = state[a] + state[b];
        state[a] = sum1;
        int mix1 = state[d] ^ sum1;
        // Java masks shift counts to five bits, so >>> -16 shifts by 16 and this pair is a 32-bit
        // left rotation; the same holds for -12, -8 and -7 below.
        state[d] = (mix1 >>> (-16)) | (mix1 << 16);
        int sum2 = state[c] + state[d];
        state[c] = sum2;
        int mix2 = state[b] ^ sum2;
        state[b] = (mix2 >>> (-12)) | (mix2 << 12);
        int sum3 = state[a] + state[b];
        state[a] = sum3;
        int mix3 = state[d] ^ sum3;
        state[d] = (mix3 >>> (-8)) | (mix3 << 8);
        int sum4 = state[c] + state[d];
        state[c] = sum4;
        int mix4 = state[b] ^ sum4;
        state[b] = (mix4 >>> (-7)) | (mix4 << 7);
    }

    /**
     * Each pass is a column round followed by a diagonal round, so 10 passes make 20 rounds. No
     * feed-forward is added here.
     */
    public static void permuteBlock(int[] state) {
        for (int round = 0; round < 10; round++) {
            quarterRound(0, 4, 8, 12, state);
            quarterRound(1, 5, 9, 13, state);
            quarterRound(2, 6, 10, 14, state);
            quarterRound(3, 7, 11, 15, state);
            quarterRound(0, 5, 10, 15, state);
            quarterRound(1, 6, 11, 12, state);
            quarterRound(2, 7, 8, 13, state);
            quarterRound(3, 4, 9, 14, state);
        }
    }

    /**
     * Each four bytes become one word, lowest byte first; bytes past a multiple of four are
     * dropped, so 14 bytes give 3 words.
     */
    public static int[] toWords(byte[] bytes) {
        IntBuffer intBuffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).asIntBuffer();
        int[] words = new int[intBuffer.remaining()];
        intBuffer.get(words);
        return words;
    }
}
