/*
 * A single-method generic supplier, so a lambda returning a T can implement it.
 */
package app.inject;

/**
 * Provides an instance.
 */
public interface InstanceSource<T> {
    T get();
}
