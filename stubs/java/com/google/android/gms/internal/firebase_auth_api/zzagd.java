package com.google.android.gms.internal.firebase_auth_api;

import com.google.firebase.FirebaseApp;

/**
 * Stand-in for Firebase Auth's emulator check (firebase-auth is not served): whether the app
 * talks to a local Auth emulator. None runs here.
 */
public final class zzagd {
    private zzagd() {
    }

    public static boolean zza(FirebaseApp app) {
        return false;
    }
}
