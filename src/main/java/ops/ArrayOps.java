package ops;

/**
 * Index arithmetic of the digraph string decoders.
 */
public final class ArrayOps {
    private ArrayOps() {
    }

    /** Moves {@code index} by {@code step} cells back in a row of {@code width}, wrapping around ({@code modulus}). */
    public static int shiftIndex(int index, int width, int step, int modulus) {
        return (index + width - step) % modulus;
    }
}
