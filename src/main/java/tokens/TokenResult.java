package tokens;

/**
 * A token request's result.
 */
public class TokenResult {
}
