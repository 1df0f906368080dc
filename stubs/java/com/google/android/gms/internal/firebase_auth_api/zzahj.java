package com.google.android.gms.internal.firebase_auth_api;

/**
 * Stand-in for Firebase Auth's project-config answer (firebase-auth is not served): the number of
 * the cloud project whose Play Integrity tokens the sign-in service accepts.
 */
public final class zzahj {
    public final String projectNumber;

    public zzahj(String projectNumber) {
        this.projectNumber = projectNumber;
    }
}
