package com.google.android.gms.internal.firebase_auth_api;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseException;

import app.auth.CredentialResult;
import app.auth.ProviderResult;
import app.user.AuthResponseCallback;
import app.user.UserRecord;

/**
 * Stand-in for Firebase Auth's API client (firebase-auth is not served, and its sign-in service
 * can't be had): every call fails with a FirebaseException, so no sign-in, link or second factor
 * goes through.
 */
public class zzach {
    static <T> Task<T> noService() {
        return Tasks.forException(new FirebaseException("No sign-in service here."));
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
}
