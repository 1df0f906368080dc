/*
 * A single callback that carries both the result and the object it came from.
 */
package app.callbacks;

/**
 * Told of an operation's result and its source.
 */
public interface CompletionListener {
    void onCompleted(Object result, Object source);
}
