package futures;

/**
 * Completes a future.
 */
public interface Completer {
}
