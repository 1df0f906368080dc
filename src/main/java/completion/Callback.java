package completion;

/**
 * A completion callback registered under a key.
 */
public interface Callback {
}
