package bridge;

/**
 * Maps a value to a result.
 */
public interface BridgeCallback {
    Object apply(Object input);
}
