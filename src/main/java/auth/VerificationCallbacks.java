package auth;

import app.auth.PhoneAuthCallbacks;

/**
 * The callbacks a phone number verification reports to: a code sent, the automatic retrieval
 * timing out, the verification completed with a credential or failed.
 */
public abstract class VerificationCallbacks extends PhoneAuthCallbacks {
}
