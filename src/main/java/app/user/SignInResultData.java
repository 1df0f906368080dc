/*
 * An immutable value: the fields are final and set once, and each getter returns its field
 * unchanged, null included, as SignInResultBuilder passed it.
 */
package app.user;

/**
 * The verification tokens a SignInResultBuilder made.
 */
public final class SignInResultData implements SignInResult {
    public final String token;
    public final String secret;
    public final String refreshToken;

    public SignInResultData(String token, String secret, String refreshToken) {
        this.token = token;
        this.secret = secret;
        this.refreshToken = refreshToken;
    }

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public String getSecret() {
        return secret;
    }

    @Override
    public String getRefreshToken() {
        return refreshToken;
    }
}
