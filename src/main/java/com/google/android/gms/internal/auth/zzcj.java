/*
 * Tries a read as the current caller, and on SecurityException once more under this process's
 * identity.
 */
package com.google.android.gms.internal.auth;

import android.os.Binder;

/**
 * Runs a flag source's read ({@link zzcg}, {@link zzco}). A provider may refuse a read made on behalf of a binder
 * caller; such a read is tried once more as this app, with the caller's identity cleared.
 */
public final class zzcj {
    private zzcj() {
    }

    public static Object zza(zzck read) {
        try {
            return read.zza();
        } catch (SecurityException refused) {
            long identity = Binder.clearCallingIdentity();
            try {
                return read.zza();
            } finally {
                // Restored in finally so a failing retry never leaves the thread under this
                // process's identity; a second refusal propagates to the caller.
                Binder.restoreCallingIdentity(identity);
            }
        }
    }
}
