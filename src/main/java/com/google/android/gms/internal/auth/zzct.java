/*
 * Holds a context and, on each zza call, asks zzcp.zza for the result anew; any caching comes only
 * from wrapping it.
 */
package com.google.android.gms.internal.auth;

import android.content.Context;

/**
 * Supplies the flag store's overrides ({@link zzdc#zzd} memoizes it): those of the flag file that
 * {@link zzcp} reads for the context.
 */
public final class zzct implements zzdj {
    public final Context zza;

    public zzct(Context context) {
        this.zza = context;
    }

    @Override
    public Object zza() {
        return zzcp.zza(zza);
    }
}
