package futures;

/**
 * A result that is there or failed.
 */
public interface ResultHandle {
}
