/*
 * A single shared instance, reached through zza; the private constructor prevents any other.
 */
package com.google.android.gms.internal.auth;

/**
 * The one value that the flag store hands to {@link zzde} when it loads; written from that call, the only one
 * that names it, which reads nothing of it.
 */
public final class zzcu {
    public static final zzcu zza = new zzcu();

    private zzcu() {
    }
}
