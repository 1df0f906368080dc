/*
 * Mutable settings with no logic: the strings start null and both flags start false until they are
 * set.
 */
package app.user;

/**
 * FirebaseAuth's settings for phone sign-in, for testing: a phone number (email) whose
 * verification completes with the code given for it (idToken), app verification turned off
 * (enabled), and the reCAPTCHA flow forced (forceRecaptcha).
 */
public final class StoredCredentials {
    public String email;
    public String idToken;
    public boolean enabled;
    public boolean forceRecaptcha;
}
