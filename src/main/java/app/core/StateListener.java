package app.core;

/**
 * Told of a camera's state changes.
 */
public interface StateListener {
}
