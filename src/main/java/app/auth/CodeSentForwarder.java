/*
 * Phone callback wrapper that turns a sent code into a completed verification using the stored id
 * token. It forwards completion and failure unchanged to VerificationCallbacks and ignores the
 * auto-retrieval timeout.
 */
package app.auth;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.auth.FirebaseAuth;

import com.google.firebase.FirebaseException;

import auth.VerificationCallbacks;

public final class CodeSentForwarder extends PhoneAuthCallbacks {
    public final VerificationCallbacks callbacks;
    public final FirebaseAuth auth;

    public CodeSentForwarder(FirebaseAuth auth, VerificationCallbacks callbacks) {
        this.callbacks = callbacks;
        this.auth = auth;
    }

    @Override
    public final void onCodeAutoRetrievalTimeOut(String verificationId) {}

    @Override
    public final void onCodeSent(String verificationId, EmptyResult resendToken) {
        // auth.g must already hold an idToken, or the check throws NullPointerException. The
        // verification id becomes the first argument of the credential and the id token the
        // second.
        String idToken = this.auth.g.idToken;
        Preconditions.checkNotNull(idToken);
        EmailCredential credential = EmailCredential.withEmailAndPassword(verificationId, idToken);
        callbacks.onVerificationCompleted(credential);
    }

    @Override
    public final void onVerificationCompleted(EmailCredential credential) {
        callbacks.onVerificationCompleted(credential);
    }

    @Override
    public final void onVerificationFailed(FirebaseException error) {
        callbacks.onVerificationFailed(error);
    }
}
