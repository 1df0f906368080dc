package app.base;

/**
 * Defines unchecked exception that indicates unexpected reference to a {@code null} value.
 */
public final class NullValueException extends NullPointerException {

    public NullValueException() {
        super();
    }
    
    public NullValueException(String message) {
        super(message);
    }
}
