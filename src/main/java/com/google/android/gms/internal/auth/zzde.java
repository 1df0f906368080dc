/*
 * Holds the zzcu it was constructed with in a final field and offers no methods.
 */
package com.google.android.gms.internal.auth;

/**
 * Made once by the flag store ({@link zzdc}) from {@link zzcu#zza} and kept; written from that call, the only one
 * that names it. Nothing reads it.
 */
public final class zzde {
    private final zzcu zza;

    public zzde(zzcu source) {
        this.zza = source;
    }
}
