/*
 * A checked exception, so callers decoding a type code must handle it or declare it.
 */
package fido.u2f.params;

/**
 * Thrown for a channel identifier type code that no IdentifierType has.
 */
public final class UnknownTypeException extends Exception {
    public UnknownTypeException(String message) {
        super(message);
    }
}
