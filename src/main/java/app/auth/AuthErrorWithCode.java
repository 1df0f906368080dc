package app.auth;

import com.google.android.gms.common.internal.Preconditions;

import app.core.VerificationError;

public class AuthErrorWithCode
extends VerificationError {
    public final String code;

    public AuthErrorWithCode(String code, String message) {
        super(message);
        Preconditions.checkNotEmpty(code);
        this.code = code;
    }
}
