/*
 * Computes term times factor plus rest plus seed in int arithmetic, and mixSeeded adds an offset;
 * overflow wraps.
 */
package mixing;

/**
 * Linear mixing of obfuscated arithmetic: the caller splits an expression into a term, its factor and the rest; the
 * value is then combined with the caller's seed.
 */
public final class IntMixer {
    private IntMixer() {
    }

    public static int mix(int term, int factor, int rest, int seed) {
        // Example: mix(3, 4, 5, 6) gives 12 + 5 + 6 = 23.
        return term * factor + rest + seed;
    }

    public static int mixSeeded(int term, int factor, int rest, int offset, int seed) {
        return term * factor + rest + offset + seed;
    }
}
