package com.google.android.gms.internal.firebase_auth_api;

/**
 * Stand-in for Firebase Auth's internal unchecked error (firebase-auth is not served): carries
 * the exception that turning a credential into JSON or back failed on.
 */
public final class zzaag extends RuntimeException {
    public zzaag(Throwable cause) {
        super(cause);
    }
}
