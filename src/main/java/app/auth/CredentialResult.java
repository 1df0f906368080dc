package app.auth;

import U3.A_2;

public final class CredentialResult extends A_2
{
    public final EmailCredential credential;

    public CredentialResult(final EmailCredential credential) {
        this.credential = credential;
    }
}
