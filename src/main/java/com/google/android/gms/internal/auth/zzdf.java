/*
 * The absent zzdh, kept as a single shared instance. zzb reports false and zza throws, so callers
 * such as zzdc.zzb must test zzb before they read. Equality is identity, which holds because the
 * private constructor allows only this one instance.
 */
package com.google.android.gms.internal.auth;

import app.security.StringDecryptor;

final class zzdf extends zzdh {
    static final zzdf zza = new zzdf();

    private zzdf() {
    }

    @Override
    public final boolean equals(Object object) {
        return object == this;
    }

    @Override
    public final int hashCode() {
        return 2040732332;
    }

    @Override
    public final String toString() {
        return StringDecryptor.getDecryptedString("t|u|");
    }

    @Override
    public final Object zza() {
        throw new IllegalStateException(StringDecryptor.getDecryptedString("t|u}"));
    }

    @Override
    public final boolean zzb() {
        return false;
    }
}
