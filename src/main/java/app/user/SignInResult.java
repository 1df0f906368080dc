/*
 * Read-only access to three tokens; SignInResultData returns them as stored, nulls included.
 */
package app.user;

/**
 * The verification tokens a phone request goes out with; any may be empty.
 */
public interface SignInResult {
    String getToken();

    String getSecret();

    String getRefreshToken();
}
