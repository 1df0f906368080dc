/*
 * Gathers the inputs of one verification. Six are fixed by the constructor, and five optional ones
 * start null or false and are set on the object before it is used.
 */
package app.auth;

import android.app.Activity;

import com.google.firebase.auth.FirebaseAuth;

import java.util.concurrent.Executor;

import auth.VerificationCallbacks;

/**
 * A phone number verification to run: the FirebaseAuth it runs on, the number (or, for a second
 * factor, the session and the enrolled factor), how long to wait for an automatic code (0 to 120
 * seconds), the token to send a code again, the callbacks with the executor and activity they
 * run on, and two retry switches: skip the automatic verification, require reCAPTCHA.
 */
public final class PhoneRequestOptions {
    public final FirebaseAuth auth;
    public final String phoneNumber;
    public final long timeout;
    public final VerificationCallbacks callbacks;
    public final Executor executor;
    public final Activity activity;
    public EmptyResult forceResendToken;
    public DataModel request;
    public TokenCredential credential;
    /**
     * Both switches start false, so a default request asks neither to skip the automatic check nor
     * to force reCAPTCHA.
     */
    public boolean skipAutoVerify;
    public boolean requireRecaptcha;

    /**
     * Takes only the always-needed values; forceResendToken, request and credential stay null
     * until assigned.
     */
    public PhoneRequestOptions(FirebaseAuth auth, String phoneNumber, long timeout, VerificationCallbacks callbacks,
            Executor executor, Activity activity) {
        this.auth = auth;
        this.phoneNumber = phoneNumber;
        this.timeout = timeout;
        this.callbacks = callbacks;
        this.executor = executor;
        this.activity = activity;
    }
}
