/*
 * Abstract pair of accessors: the context and a zzdj supplier.
 */
package com.google.android.gms.internal.auth;

import android.content.Context;

/**
 * A context together with the flag configuration read for it.
 */
abstract class zzda {
    public abstract Context zza();

    public abstract zzdj zzb();
}
