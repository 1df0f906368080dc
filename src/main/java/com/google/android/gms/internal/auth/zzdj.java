/*
 * A single no-argument supplier method returning an Object.
 */
package com.google.android.gms.internal.auth;

/**
 * Supplies a value on each call of zza(); zzdk and zzdm keep the first one, zzdn always gives
 * the same.
 */
public interface zzdj {
    Object zza();
}
