package com.google.android.gms.internal.firebase_auth_api;

import android.app.Activity;

import com.google.firebase.auth.FirebaseAuth;

/**
 * Stand-in for Firebase Auth's reCAPTCHA web flow launcher (firebase-auth is not served, and its
 * activity and Google's reCAPTCHA page can't be had): zza() opens no page, so the flow's result
 * broadcast comes only from whoever plays the page.
 */
public final class zzafr {
    public final FirebaseAuth auth;
    public final Activity activity;

    public zzafr(FirebaseAuth auth, Activity activity) {
        this.auth = auth;
        this.activity = activity;
    }

    public void zza() {
    }
}
