/*
 * Completion listener that runs after a token-fetching task and starts phone verification with
 * whatever the task produced. Both modes send certain failures to FirebaseAuth.j, choose the token
 * to send, wrap the caller's callbacks, and hand the request to auth.e.zza. Mode 0 verifies
 * options.phoneNumber directly. Any other mode sends through the AuthRequest in options.request,
 * using either the phone number or options.credential. From outside in, the callback chain is
 * FailureHandlingCallbacks, then CodeSentForwarder, then options.callbacks, and each outer layer
 * is added only when its condition holds.
 */
package app.auth;

import mitt.NorthBank.LogHelper;
import android.app.Activity;
import android.text.TextUtils;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.firebase_auth_api.zzae;
import com.google.android.gms.internal.firebase_auth_api.zzaib;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;

import java.util.concurrent.Executor;


import app.callbacks.Strings;
import com.google.firebase.FirebaseException;
import app.security.StringDecryptor;

import app.user.AuthRequest;
import app.user.RecaptchaTokenProvider;
import app.user.SignInResult;
import app.user.SignInResultBuilder;
import app.user.SignInResultData;
import app.user.StoredCredentials;

import auth.VerificationCallbacks;

public final class PhoneSignInListener implements OnCompleteListener {
    /**
     * 0 selects the direct phone-number request; any other value selects the AuthRequest path.
     */
    public final int mode;
    public final PhoneRequestOptions options;
    /**
     * Passed to FirebaseAuth.j together with the options when a failure is routed there.
     */
    public final String sessionInfo;
    public final FirebaseAuth auth;

    public PhoneSignInListener(FirebaseAuth auth, PhoneRequestOptions options, String sessionInfo, int mode) {
        this.mode = mode;
        this.options = options;
        this.sessionInfo = sessionInfo;
        this.auth = auth;
    }

    @Override
    public final void onComplete(Task task) {
        // Default token that is sent unless the task's own token is chosen below; a chosen token
        // replaces this value outright.
        String token = StringDecryptor.getDecryptedString("");
        FirebaseAuth auth = this.auth;
        String logMessage = StringDecryptor.getDecryptedString("");
        String sessionInfo = this.sessionInfo;
        String codeSuffix = StringDecryptor.getDecryptedString("");
        String logTag = StringDecryptor.getDecryptedString("");
        String messagePrefix = StringDecryptor.getDecryptedString("");
        PhoneRequestOptions options = this.options;
        switch (this.mode) {
            case 0:
                {
                    // A failed task does not stop the request. Unless the failure is routed to
                    // FirebaseAuth.j, the code carries on with an empty result.
                    if (!task.isSuccessful()) {
                        Throwable exception = task.getException();
                        String message = exception != null ? exception.getMessage()
                                : StringDecryptor.getDecryptedString("");
                        LogHelper.log(logTag, new StringBuilder(messagePrefix).append(message).toString());
                        if (exception != null) {
                            RecaptchaTokenProvider provider = RecaptchaTokenProvider.INSTANCE;
                            // Because && binds tighter than ||, the suffix test applies only to
                            // the AuthErrorWithCode branch, and a MissingSessionException is
                            // routed whatever its code. Once a failure is routed, no request is
                            // sent from here.
                            if (exception instanceof MissingSessionException || exception instanceof AuthErrorWithCode
                                    && ((AuthErrorWithCode) exception).code.endsWith(codeSuffix)) {
                                FirebaseAuth.j((FirebaseException) exception, options, sessionInfo);
                                return;
                            }
                        }
                        LogHelper.log(logTag, logMessage);
                    }
                    // On failure a result from an empty SignInResultBuilder is used, so the
                    // getters below never run on null.
                    SignInResult result = task.isSuccessful() ? (SignInResult) task.getResult()
                            : new SignInResultBuilder().build();
                    long timeout = options.timeout;
                    // The allowed range is 0 to 120 inclusive: 120 passes, while 121 or -1 throws
                    // IllegalArgumentException before any request is built. Only this mode checks
                    // the range.
                    if (timeout < 0L || timeout > 120L) {
                        throw new IllegalArgumentException(StringDecryptor.getDecryptedString(""));
                    }
                    String phoneNumber = options.phoneNumber;
                    // Throws IllegalArgumentException for a null or empty number.
                    Preconditions.checkNotEmpty(phoneNumber);
                    String resultToken = result.getToken();
                    String secret = result.getSecret();
                    String refreshToken = result.getRefreshToken();
                    // The task's token replaces the default unless zzae.zzc accepts it and
                    // auth.n() is non-null with v() true. The null check keeps n().v() from being
                    // called on null.
                    if (!zzae.zzc(resultToken) || auth.n() == null || !auth.n().v()) {
                        token = resultToken;
                    }
                    // Only whether a resend token exists is sent, as a boolean, not the token
                    // itself.
                    zzaib request = new zzaib(phoneNumber, timeout, options.forceResendToken != null, auth.i, auth.k,
                            refreshToken, secret, token, auth.r());
                    VerificationCallbacks callbacks = options.callbacks;
                    // This starts as the caller's own callbacks, and the checks below may wrap it
                    // up to twice.
                    PhoneAuthCallbacks wrapped = callbacks;
                    StoredCredentials stored = auth.g;
                    String email = stored.email;
                    // A number matching the stored one completes with the stored code
                    if (email != null && stored.idToken != null && phoneNumber != null && phoneNumber.equals(email)) {
                        wrapped = new CodeSentForwarder(auth, callbacks);
                    }
                    // The failure wrapper is added only when the result has no refresh token. The
                    // data it receives holds the chosen token rather than the raw task token, so
                    // FailureHandlingCallbacks tests the token that was actually sent.
                    if (TextUtils.isEmpty(result.getRefreshToken())) {
                        SignInResultBuilder builder = new SignInResultBuilder();
                        builder.refreshToken = refreshToken;
                        builder.token = token;
                        builder.secret = secret;
                        SignInResultData data = builder.build();
                        // FailureHandlingCallbacks sets skipAutoVerify before resubmitting, so
                        // after that retry the failure wrapper is left out.
                        if (!options.skipAutoVerify) {
                            wrapped = new FailureHandlingCallbacks(auth, options, data, wrapped);
                        }
                    }
                    Activity activity = options.activity;
                    Executor executor = options.executor;
                    // Hands the app, the built request, the outermost wrapper, and the activity
                    // and executor from the options to auth.e.
                    auth.e.zza(auth.a, request, wrapped, activity, executor);
                    return;
                }
            default:
                {
                    String resultToken;
                    String refreshToken;
                    String secret;
                    if (!task.isSuccessful()) {
                        Throwable exception = task.getException();
                        LogHelper.log(logTag,
                                exception != null ? Strings.format(messagePrefix, exception.getMessage()) : messagePrefix);
                        if (exception != null) {
                            RecaptchaTokenProvider provider = RecaptchaTokenProvider.INSTANCE;
                            if (exception instanceof MissingSessionException || exception instanceof AuthErrorWithCode
                                    && ((AuthErrorWithCode) exception).code.endsWith(codeSuffix)) {
                                FirebaseAuth.j((FirebaseException) exception, options, sessionInfo);
                                return;
                            }
                        }
                        LogHelper.log(logTag, logMessage);
                        // On failure all three values are null instead of coming from an empty
                        // result.
                        resultToken = null;
                        refreshToken = null;
                        secret = null;
                    } else {
                        refreshToken = ((SignInResult) task.getResult()).getRefreshToken();
                        secret = ((SignInResult) task.getResult()).getSecret();
                        resultToken = ((SignInResult) task.getResult()).getToken();
                    }
                    // This mode checks neither the timeout range nor that the number is non-empty.
                    long timeout = options.timeout;
                    String phoneNumber = options.phoneNumber;
                    VerificationCallbacks callbacks = options.callbacks;
                    PhoneAuthCallbacks wrapped = callbacks;
                    StoredCredentials stored = auth.g;
                    String email = stored.email;
                    // A number matching the stored one completes with the stored code
                    if (email != null && stored.idToken != null && phoneNumber != null && phoneNumber.equals(email)) {
                        wrapped = new CodeSentForwarder(auth, callbacks);
                    }
                    // The test uses the task's refresh token. On failure that token is null, so
                    // the failure wrapper is always considered.
                    if (TextUtils.isEmpty(refreshToken)) {
                        // Here the wrapper gets the raw task result, whose token may differ from
                        // the token chosen further down.
                        SignInResult result = task.isSuccessful() ? (SignInResult) task.getResult()
                                : new SignInResultBuilder().build();
                        if (!options.skipAutoVerify) {
                            wrapped = new FailureHandlingCallbacks(auth, options, result, wrapped);
                        }
                    }
                    DataModel sessionRequest = options.request;
                    // options.request must be set and must be an AuthRequest, or this throws
                    // NullPointerException or ClassCastException.
                    Preconditions.checkNotNull(sessionRequest);
                    AuthRequest authRequest = (AuthRequest) sessionRequest;
                    // Same token choice as mode 0, but made after the wrappers are built.
                    if (!zzae.zzc(resultToken) || auth.n() == null || !auth.n().v()) {
                        token = resultToken;
                    }
                    // A non-null authRequest.token selects sending by phone number, which must
                    // then be non-null. Otherwise options.credential must be set.
                    if (authRequest.token != null) {
                        String requestPhoneNumber = options.phoneNumber;
                        Preconditions.checkNotNull(requestPhoneNumber);
                        String authValue = auth.i;
                        boolean hasResendToken = options.forceResendToken != null;
                        boolean flag = auth.r();
                        Executor executor = options.executor;
                        Activity activity = options.activity;
                        auth.e.zza(authRequest, requestPhoneNumber, authValue, timeout, hasResendToken, false,
                                refreshToken, secret, token, flag, wrapped, executor, activity);
                    } else {
                        TokenCredential credential = options.credential;
                        Preconditions.checkNotNull(credential);
                        String authValue = auth.i;
                        boolean hasResendToken = options.forceResendToken != null;
                        boolean flag = auth.r();
                        Executor executor = options.executor;
                        Activity activity = options.activity;
                        auth.e.zza(authRequest, credential, authValue, timeout, hasResendToken, false,
                                refreshToken, secret, token, flag, wrapped, executor, activity);
                    }
                    return;
                }
        }
    }
}
