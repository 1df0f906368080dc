/*
 * Phone verification step that, given a token, logs the phone number with a message chosen by
 * whether the token is empty, then asks the client auth.e to verify the number. Mode 0 calls zza
 * and any other mode calls zzb. Both pass the app, the number, the resend token, auth.k and the
 * token, and return the client's Task unchanged.
 */
package app.auth;

import mitt.NorthBank.LogHelper;
import android.text.TextUtils;

import com.google.android.gms.internal.firebase_auth_api.zzach;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;


import app.security.StringDecryptor;

import app.user.VerificationStep;

public final class PhoneVerifyRequest extends VerificationStep {
    /**
     * 0 picks client.zza and any other value picks client.zzb; that call is the only difference
     * between the two branches.
     */
    public final int mode;
    public final String phoneNumber;
    public final EmptyResult forceResendToken;
    public final FirebaseAuth auth;

    public PhoneVerifyRequest(FirebaseAuth auth, String phoneNumber, EmptyResult forceResendToken, int mode) {
        this.mode = mode;
        this.phoneNumber = phoneNumber;
        this.forceResendToken = forceResendToken;
        this.auth = auth;
    }

    @Override
    public final Task verify(String token) {
        switch (this.mode) {
            case 0:
                {
                    // An empty token means either null or "". Either way the token is still passed
                    // to the client; only the log text changes.
                    boolean empty = TextUtils.isEmpty(token);
                    String phoneNumber = this.phoneNumber;
                    String logTag = StringDecryptor.getDecryptedString("");
                    if (empty) {
                        LogHelper.log(logTag,
                                new StringBuilder(StringDecryptor.getDecryptedString(""))
                                .append(phoneNumber).append(StringDecryptor.getDecryptedString(""))
                                .toString());
                    } else {
                        LogHelper.log(logTag,
                                new StringBuilder(StringDecryptor.getDecryptedString(""))
                                .append(phoneNumber).toString());
                    }
                    FirebaseAuth auth = this.auth;
                    zzach client = auth.e;
                    FirebaseApp app = auth.a;
                    // The resend token object itself is passed here, unlike PhoneSignInListener,
                    // which sends only whether one exists.
                    return client.zza(app, this.phoneNumber, forceResendToken, auth.k, token);
                }
            default:
                {
                    boolean empty = TextUtils.isEmpty(token);
                    String phoneNumber = this.phoneNumber;
                    String logTag = StringDecryptor.getDecryptedString("");
                    if (empty) {
                        LogHelper.log(logTag,
                                new StringBuilder(StringDecryptor.getDecryptedString(""))
                                .append(phoneNumber).append(StringDecryptor.getDecryptedString(""))
                                .toString());
                    } else {
                        LogHelper.log(logTag,
                                new StringBuilder(StringDecryptor.getDecryptedString(""))
                                .append(phoneNumber).toString());
                    }
                    FirebaseAuth auth = this.auth;
                    zzach client = auth.e;
                    FirebaseApp app = auth.a;
                    // Takes the same inputs as zza in mode 0. The Task is returned with no
                    // listener attached, so the caller observes its outcome.
                    return client.zzb(app, this.phoneNumber, forceResendToken, auth.k, token);
                }
        }
    }
}
