package tokens;

/**
 * A token request's state.
 */
public class TokenState {
}
