/*
 * Two setters, one for a value and one for a failure, each returning a boolean result.
 */
package futures;

/**
 * Sets a future's outcome.
 */
public interface Callback {
    boolean set(Object value);

    boolean setException(Throwable error);
}
