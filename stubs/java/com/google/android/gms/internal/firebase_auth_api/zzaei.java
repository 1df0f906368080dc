package com.google.android.gms.internal.firebase_auth_api;

import com.google.android.gms.common.api.Status;
import com.google.firebase.FirebaseException;

import app.auth.AuthErrorWithCode;

/**
 * Stand-in for Firebase Auth's error mapping (firebase-auth is not served): the exception a
 * failed status stands for, with the status code as its error code and the status message; and
 * whether a phone verification's error asks to retry without the app's own verification (zza) or
 * with reCAPTCHA (zzb). Those errors come from the sign-in service, which can't be reached here, so
 * no error asks for a retry.
 */
public final class zzaei {
    private zzaei() {
    }

    public static FirebaseException zza(Status status) {
        return new AuthErrorWithCode(String.valueOf(status.getStatusCode()), status.getStatusMessage());
    }

    public static boolean zza(FirebaseException error) {
        return false;
    }

    public static boolean zzb(FirebaseException error) {
        return false;
    }
}
