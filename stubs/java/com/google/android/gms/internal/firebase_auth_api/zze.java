package com.google.android.gms.internal.firebase_auth_api;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Firebase Auth's internal handler (firebase-auth is not served): a Handler on the
 * looper it is given, on which the ID-token refresh is scheduled.
 */
public class zze extends Handler {
    public zze(Looper looper) {
        super(looper);
    }
}
