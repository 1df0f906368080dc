package app.base;

/**
 * Defines unchecked exception that can be thrown when object is in an illegal state.
 */
public final class StateException extends RuntimeException {

    /**
     * Unchecked, so methods need not declare it.
     */
    public StateException() {
        super();
    }
    
    public StateException(String message) {
        super(message);
    }
}
