/*
 * A checked exception carrying only a message, with no cause.
 */
package app.errors;

/**
 * What was read is not valid data.
 */
public class InvalidDataException extends Exception {
    public InvalidDataException(String message) {
        super(message);
    }
}
