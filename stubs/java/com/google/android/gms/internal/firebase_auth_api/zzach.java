package com.google.android.gms.internal.firebase_auth_api;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseException;

import java.util.concurrent.Executor;

import app.auth.CredentialResult;
import app.auth.EmptyResult;
import app.auth.PhoneAuthCallbacks;
import app.auth.ProviderResult;
import app.auth.TokenCredential;
import app.user.AuthRequest;
import app.user.AuthResponseCallback;
import app.user.UserRecord;

/**
 * Stand-in for Firebase Auth's API client (firebase-auth is not served, and its sign-in service
 * can't be had): every call fails with a FirebaseException, so no sign-in, link, second factor or
 * verification code goes through; a code request tells its callbacks so on their executor.
 */
public class zzach {
    /**
     * Tasks.forException gives a task that has already failed, so its listeners run without any
     * request going out, and none of the calls here reads its arguments.
     */
    static <T> Task<T> noService() {
        return Tasks.forException(new FirebaseException("No sign-in service here."));
    }

    /**
     * The failure goes through the given executor, so a direct executor runs onVerificationFailed
     * before the call returns; no other callback is ever made.
     */
    static void noCodeSent(PhoneAuthCallbacks callbacks, Executor executor) {
        executor.execute(() -> callbacks.onVerificationFailed(new FirebaseException("No sign-in service here.")));
    }

    /** Signs in, links or reauthenticates with a credential or request. */
    public Task<Object> zza(FirebaseApp app, Object request, String token) {
        return noService();
    }

    /** Finishes a multi-factor sign-in with a phone second factor. */
    public Task<Object> zza(FirebaseApp app, UserRecord user, CredentialResult assertion, String verificationId,
            AuthResponseCallback callback) {
        return noService();
    }

    /** Finishes a multi-factor sign-in with a one-time-password second factor. */
    public Task<Object> zza(FirebaseApp app, UserRecord user, ProviderResult assertion, String enrollmentId,
            String tenantId, AuthResponseCallback callback) {
        return noService();
    }

    /** Fetches the cloud project whose Play Integrity tokens the service accepts. */
    public Task<zzahj> zza() {
        return noService();
    }

    /** Starts a phone sign-in (zza) or second-factor enrolment (zzb) with a verification token. */
    public Task<Object> zza(FirebaseApp app, String phoneNumber, EmptyResult resendToken, String tenantId, String token) {
        return noService();
    }

    public Task<Object> zzb(FirebaseApp app, String phoneNumber, EmptyResult resendToken, String tenantId, String token) {
        return noService();
    }

    /** Sends a verification code to the request's phone number. */
    public void zza(FirebaseApp app, zzaib request, PhoneAuthCallbacks callbacks, Activity activity, Executor executor) {
        noCodeSent(callbacks, executor);
    }

    /** Sends a verification code for a second factor: to a new number, or to an enrolled factor. */
    public void zza(AuthRequest session, String phoneNumber, String languageCode, long timeoutSeconds, boolean resend,
            boolean enrolment, String refreshToken, String secret, String token, boolean flag,
            PhoneAuthCallbacks callbacks, Executor executor, Activity activity) {
        noCodeSent(callbacks, executor);
    }

    public void zza(AuthRequest session, TokenCredential factor, String languageCode, long timeoutSeconds,
            boolean resend, boolean enrolment, String refreshToken, String secret, String token, boolean flag,
            PhoneAuthCallbacks callbacks, Executor executor, Activity activity) {
        noCodeSent(callbacks, executor);
    }
}
