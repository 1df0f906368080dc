/*
 * A single no-argument read whose result comes back as an Object.
 */
package com.google.android.gms.internal.auth;

/**
 * One read of a flag source, run by {@link zzcj}.
 */
public interface zzck {
    Object zza();
}
