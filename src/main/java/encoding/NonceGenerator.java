/*
 * A static-only holder, closed to instantiation by its private constructor; generate takes an
 * output size and a label.
 */
package encoding;

/**
 * Makes the encoded prefix of a MAC input for an output size and label; how is not in the first commit.
 */
public final class NonceGenerator {
    private NonceGenerator() {
    }

    public static byte[] generate(int outputSize, int label) {
        throw new UnsupportedOperationException("not in the first commit");
    }
}
