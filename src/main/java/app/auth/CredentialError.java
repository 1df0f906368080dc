/*
 * Coded auth error with mutable tenant id and credential fields that are set after construction.
 */
package app.auth;

public final class CredentialError extends AuthErrorWithCode {
    public String tenantId;
    public AuthCredential3 credential;

    public CredentialError(String code, String message) {
        super(code, message);
    }
}
