package app.auth;

/**
 * Base of the account options (app.user.AuthOptions); it adds no state of its own.
 */
public abstract class AuthOptionsBase {
}
