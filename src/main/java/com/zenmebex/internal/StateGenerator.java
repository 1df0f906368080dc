/*
 * Seeds and advances a four-word numeric state. generateState packs two ints into the first word
 * and derives three more by shift-xor-multiply steps. mixState updates one word and its carry per
 * step, using modulus 2147483647.
 */
package com.zenmebex.internal;

public final class StateGenerator {

    public static long[] generateState(int high, int low) {
        long[] state = new long[4];
        // Masking stops sign extension, so high 1 and low -1 give 0x1FFFFFFFF rather than -1.
        state[0] = ((((long) high) & 4294967295L) << 32) | (((long) low) & 4294967295L);
        for (int index = 1; index < 4; index++) {
            state[index] = hashStep(state[index - 1], index);
        }
        return state;
    }

    public static void mixState(long[] values, long[] carries, int step) {
        long current = values[step % 4];
        long carry = carries[(step + 2) % 4];
        // This reads word step%4 and carry (step+2)%4, then writes the word and carry at
        // (step+3)%4. For example, step 0 reads indexes 0 and 2 and writes index 3.
        long mixed = ((2147483085 * current) + carry) % 2147483647;
        int target = (step + 3) % 4;
        long previous = values[target];
        carries[target] = ((2147483085 * previous) + carry) / 2147483647;
        values[target] = mixed;
    }

    private static long hashStep(long value, int index) {
        return hashMix(value, 1812433253, 30, index);
    }

    private static long hashMix(long value, long multiplier, int shift, int addend) {
        // The shift is arithmetic (>>), so a negative value shifts in one bits.
        return ((value ^ (value >> shift)) * multiplier) + ((long) addend);
    }
}
