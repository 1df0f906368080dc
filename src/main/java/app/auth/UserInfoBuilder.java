/*
 * Mutable set of public fields that UserInfo copies in its builder constructor; the int
 * constructor argument is ignored.
 */
package app.auth;

public final class UserInfoBuilder {
    public String providerId;
    public String email;
    public String refreshToken;
    public String photoUrl;
    public String phoneNumber;
    public String lastSignInTimestamp;
    public boolean newUser = false;
    public boolean emailVerified;

    private UserInfoBuilder() {
    }

    public UserInfoBuilder(int unused) {
        this();
    }
}
