/*
 * Picks the keeping wrapper by type: a Serializable supplier gets zzdk, any other gets zzdm, and
 * an existing wrapper is never wrapped again.
 */
package com.google.android.gms.internal.auth;

import java.io.Serializable;

/**
 * Suppliers that keep their first value: a supplier that already does is handed back as it is.
 */
public final class zzdo {
    private zzdo() {
    }

    public static zzdj zza(zzdj supplier) {
        if (supplier instanceof zzdk || supplier instanceof zzdm) {
            return supplier;
        }
        return supplier instanceof Serializable ? new zzdk(supplier) : new zzdm(supplier);
    }
}
