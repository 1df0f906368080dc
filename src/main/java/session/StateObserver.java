/*
 * One-method callback whose update takes the new state as an untyped Object.
 */
package session;

/**
 * Told of each new state.
 */
public interface StateObserver {
    void update(Object state);
}
