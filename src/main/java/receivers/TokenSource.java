/*
 * Fetches an untyped token and may throw any checked exception.
 */
package receivers;

/**
 * Fetches a token.
 */
public interface TokenSource {
    Object fetch() throws Exception;
}
