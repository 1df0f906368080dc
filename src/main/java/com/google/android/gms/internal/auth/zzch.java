/*
 * Declares the single no-argument callback that listeners implement.
 */
package com.google.android.gms.internal.auth;

/**
 * Told when {@link zzcg}'s cached values were dropped because its provider changed.
 */
public interface zzch {
    void zza();
}
