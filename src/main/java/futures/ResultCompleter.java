package futures;

/**
 * Completes a future resolved by a resolver.
 */
public interface ResultCompleter {
}
