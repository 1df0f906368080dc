package app.auth;

/**
 * What an AuthProvider verifies a phone number within; the app hands it on without reading it.
 */
public interface AuthContext {
}
