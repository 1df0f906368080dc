/*
 * Either call completes the future; a later call returns false.
 */
package app.concurrent;

/**
 * Completes a future with a value or a failure; false when it was already complete.
 */
public interface FutureCompleter {
    boolean set(Object value);

    boolean setException(Throwable error);
}
