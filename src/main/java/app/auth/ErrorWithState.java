/*
 * Coded auth error carrying a mutable ProviderSignIn state field.
 */
package app.auth;

import app.user.ProviderSignIn;

public final class ErrorWithState extends AuthErrorWithCode {
    public ProviderSignIn state;

    public ErrorWithState(String code, String message) {
        super(code, message);
    }
}
