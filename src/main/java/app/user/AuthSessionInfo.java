package app.user;

/**
 * The secret that a TOTP second factor is enrolled with (ProviderResult carries it); the app
 * reads nothing from it.
 */
public final class AuthSessionInfo {
}
