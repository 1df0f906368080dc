/*
 * Carries one EmailCredential as a MultiFactorAssertion so it can go where an assertion is
 * expected.
 */
package app.auth;

import com.google.firebase.auth.MultiFactorAssertion;

public final class CredentialResult extends MultiFactorAssertion
{
    public final EmailCredential credential;

    public CredentialResult(final EmailCredential credential) {
        this.credential = credential;
    }
}
