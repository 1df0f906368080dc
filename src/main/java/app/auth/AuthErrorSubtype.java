/*
 * Subclass of AuthErrorWithCode that passes its code and message through unchanged.
 */
package app.auth;

public class AuthErrorSubtype
extends AuthErrorWithCode {
    public AuthErrorSubtype(String code, String message) {
        super(code, message);
    }
}
