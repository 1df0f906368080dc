/*
 * One shared zero-length byte array; with no elements, it cannot be modified.
 */
package app.constants;

/**
 * Shared empty arrays.
 */
public final class EmptyArrays {
    public static final byte[] BYTES = new byte[0];

    private EmptyArrays() {
    }
}
