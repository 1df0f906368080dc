/*
 * A singleton placeholder whose only method throws IllegalStateException, so any call made after
 * the swap fails at once.
 */
package com.google.android.gms.internal.auth;

/**
 * The mark that zzdm puts in place of its delegate once the value is kept; it supplies nothing
 * and is never called.
 */
final class zzdl implements zzdj {
    static final zzdl zza = new zzdl();

    private zzdl() {
    }

    @Override
    public final Object zza() {
        throw new IllegalStateException();
    }
}
