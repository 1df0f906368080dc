/*
 * Unchecked, so encoding code can throw it without declaring it.
 */
package app.schema;

/**
 * A value that cannot be encoded.
 */
public final class ProtoException extends RuntimeException {
    public ProtoException(String message) {
        super(message);
    }
}
