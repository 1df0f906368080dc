/*
 * A single abstract method, so a lambda can implement it.
 */
package completion;

/**
 * Registers a completion callback; returns a label for it.
 */
public interface CallbackRegistrar {
    String attach(Callback callback);
}
