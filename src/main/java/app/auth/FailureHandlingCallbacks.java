/*
 * Phone callback wrapper that forwards code sent, timeout and completion unchanged but intercepts
 * verification failures. For some errors it changes the shared PhoneRequestOptions and resubmits
 * them through FirebaseAuth.k instead of reporting the error. Otherwise it logs the number and the
 * message and passes the error on. The SignInResult it holds is the token data from the attempt
 * that failed.
 */
package app.auth;

import mitt.NorthBank.LogHelper;
import android.text.TextUtils;

import com.google.android.gms.internal.firebase_auth_api.zzaei;
import com.google.firebase.auth.FirebaseAuth;


import com.google.firebase.FirebaseException;
import app.security.StringDecryptor;

import app.user.SignInResult;

public final class FailureHandlingCallbacks
extends PhoneAuthCallbacks {
    /**
     * This object is shared with the request that created the wrapper; the retry paths change its
     * flags in place before resubmitting it.
     */
    public final PhoneRequestOptions options;
    public final SignInResult result;
    public final PhoneAuthCallbacks callbacks;
    public final FirebaseAuth auth;

    public FailureHandlingCallbacks(FirebaseAuth auth, PhoneRequestOptions options, SignInResult result, PhoneAuthCallbacks callbacks) {
        this.options = options;
        this.result = result;
        this.callbacks = callbacks;
        this.auth = auth;
    }

    @Override
    public final void onCodeAutoRetrievalTimeOut(String verificationId) {
        callbacks.onCodeAutoRetrievalTimeOut(verificationId);
    }

    @Override
    public final void onCodeSent(String verificationId, EmptyResult resendToken) {
        callbacks.onCodeSent(verificationId, resendToken);
    }

    @Override
    public final void onVerificationCompleted(EmailCredential credential) {
        callbacks.onVerificationCompleted(credential);
    }

    @Override
    public final void onVerificationFailed(FirebaseException error) {
        // zzaei.zza decides the first retry. When it holds, the wrapped callbacks are not told
        // about this error.
        boolean skipAndRetry = zzaei.zza(error);
        PhoneRequestOptions options = this.options;
        String logTag = StringDecryptor.getDecryptedString("");
        if (skipAndRetry) {
            // Retry the request without auto verification
            options.skipAutoVerify = true;
            String phoneNumber = options.phoneNumber;
            LogHelper.log(logTag,
                    new StringBuilder(StringDecryptor.getDecryptedString("")).append(phoneNumber).toString());
            // skipAutoVerify is set before resubmitting because PhoneSignInListener adds this
            // wrapper only when that flag is false, so a resubmission through it is not wrapped
            // again.
            FirebaseAuth.k(options);
            return;
        }
        SignInResult result = this.result;
        // The recaptcha retry needs a token from the failed attempt. With an empty token the error
        // goes straight to the logged failure path at the end.
        boolean empty = TextUtils.isEmpty(result.getToken());
        PhoneAuthCallbacks callbacks = this.callbacks;
        String separator = StringDecryptor.getDecryptedString("");
        if (!empty) {
            // All three conditions must hold: zzaei.zzb on the error, auth.n().v(), and an empty
            // secret. For example, a present token with an empty secret and both checks true
            // resubmits with requireRecaptcha set.
            if (zzaei.zzb(error) && auth.n().v() && TextUtils.isEmpty(result.getSecret())) {
                // Retry the request with recaptcha required
                options.requireRecaptcha = true;
                String phoneNumber = options.phoneNumber;
                LogHelper.log(logTag,
                        new StringBuilder(StringDecryptor.getDecryptedString("")).append(phoneNumber).toString());
                FirebaseAuth.k(options);
                return;
            }
            String phoneNumber = options.phoneNumber;
            String message = error.getMessage();
            LogHelper.log(logTag,
                    new StringBuilder(StringDecryptor.getDecryptedString("")).append(phoneNumber)
                    .append(separator).append(message).toString());
            // This is the same log and forward as the empty-token path; the two paths differ only
            // in the recaptcha retry.
            callbacks.onVerificationFailed(error);
            return;
        }
        String phoneNumber = options.phoneNumber;
        String message = error.getMessage();
        LogHelper.log(logTag,
                new StringBuilder(StringDecryptor.getDecryptedString("")).append(phoneNumber)
                .append(separator).append(message).toString());
        callbacks.onVerificationFailed(error);
    }
}
