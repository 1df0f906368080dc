/*
 * A single-method supplier of an untyped Object, usable as a lambda target.
 */
package app.lazy;

/**
 * Provides a value.
 */
public interface ValueProvider {
    Object get();
}
