/*
 * A checked exception with only a message, so callers must declare or catch it.
 */
package app.errors;

/**
 * A key could not be read.
 */
public class ReadException extends Exception {
    public ReadException(String message) {
        super(message);
    }
}
