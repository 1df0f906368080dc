package tokens;

/**
 * An auth token.
 */
public class AuthToken {
}
