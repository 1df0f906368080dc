/*
 * One process-wide instance, created when the class loads, owns a single TokenCache shared by
 * every user.
 */
package app.user;

/**
 * The process's app-verification state: the verification token kept for reuse.
 */
public final class RecaptchaState {
    public static final RecaptchaState current = new RecaptchaState();

    public final TokenCache tokenCache = new TokenCache();
}
