package com.google.android.gms.internal.firebase_auth_api;

/**
 * Stand-in for Firebase Auth's internal client-version holder under its shrunk name: zza() is the one instance, zzb() the version string.
 */
public final class zzaeu {
    private static final zzaeu INSTANCE = new zzaeu();

    public static zzaeu zza() {
        return INSTANCE;
    }

    public String zzb() {
        return "stand-in";
    }
}
