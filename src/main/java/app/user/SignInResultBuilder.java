/*
 * Fields are set directly before build; each build makes a new immutable snapshot that later
 * changes don't touch.
 */
package app.user;

/**
 * Collects the verification tokens of a phone request; unset ones stay null.
 */
public final class SignInResultBuilder {
    public String token;
    public String secret;
    public String refreshToken;

    public SignInResultData build() {
        return new SignInResultData(token, secret, refreshToken);
    }
}
