/*
 * Firebase exception that carries a required string code next to its message.
 */
package app.auth;

import com.google.android.gms.common.internal.Preconditions;

import com.google.firebase.FirebaseException;

public class AuthErrorWithCode
extends FirebaseException {
    public final String code;

    public AuthErrorWithCode(String code, String message) {
        super(message);
        // This check runs after super(message), so a null or empty code throws
        // IllegalArgumentException and no instance is created.
        Preconditions.checkNotEmpty(code);
        this.code = code;
    }
}
