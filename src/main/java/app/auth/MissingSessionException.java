/*
 * Coded auth error whose code and message are fixed, so it is thrown without arguments.
 */
package app.auth;

import app.security.StringDecryptor;

public final class MissingSessionException
extends AuthErrorWithCode {
    public MissingSessionException() {
        super(StringDecryptor.getDecryptedString(""), StringDecryptor.getDecryptedString(""));
    }
}
