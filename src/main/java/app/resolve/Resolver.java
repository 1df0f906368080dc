package app.resolve;

/**
 * Marks a resolver of a future.
 */
public interface Resolver {
}
