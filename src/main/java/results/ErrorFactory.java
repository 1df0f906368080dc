package results;

/**
 * Makes failed results.
 */
public interface ErrorFactory {
}
