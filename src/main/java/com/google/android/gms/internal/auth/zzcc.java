/*
 * Two device checks that both need API 24: zza reports a still-locked user, zzb whether the
 * version is high enough.
 */
package com.google.android.gms.internal.auth;

import android.content.Context;
import android.os.Build;
import android.os.UserManager;

/**
 * Device checks for the flag readers: whether the user's storage is still locked (direct boot),
 * when no flag is read (zza), and whether the device has device-protected storage (zzb).
 */
final class zzcc {
    private zzcc() {
    }

    static boolean zza(Context context) {
        // The short-circuit keeps isUserUnlocked off older systems, which count as unlocked.
        return Build.VERSION.SDK_INT >= 24 && !context.getSystemService(UserManager.class).isUserUnlocked();
    }

    static boolean zzb() {
        return Build.VERSION.SDK_INT >= 24;
    }
}
