package com.google.android.gms.internal.firebase_auth_api;

/**
 * Stand-in for Firebase Auth's internal string helper (firebase-auth is not served).
 */
public final class zzae {
    private zzae() {
    }

    /** The text, or "" for null. */
    public static String zzb(String text) {
        return text == null ? "" : text;
    }

    /** Whether the text is null or empty. */
    public static boolean zzc(String text) {
        return text == null || text.isEmpty();
    }
}
