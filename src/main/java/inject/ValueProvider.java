/*
 * Single-method supplier of an untyped value, usable as a lambda.
 */
package inject;

/**
 * Provides a value.
 */
public interface ValueProvider {
    Object get();
}
