/*
 * Immutable configuration for a group of flags, and the factory for typed zzdc flags bound to it.
 * It holds the content Uri that zzdc reads settings from, two key strings and two booleans. Every
 * change goes through the private constructor, so zza() and zzb() return new instances and leave
 * this one as it is.
 */
package com.google.android.gms.internal.auth;

import android.net.Uri;

import app.security.StringDecryptor;

public final class zzcz {
    final Uri zza;
    final String zzb;
    final String zzc;
    final boolean zzd;
    final boolean zze;

    /**
     * Starts with both booleans false; the Uri must not be null, because zzdc's constructor
     * rejects a config without one.
     */
    public zzcz(Uri uri) {
        this(null, uri, StringDecryptor.getDecryptedString("}y"), StringDecryptor.getDecryptedString("}y"), false, false, false, false, null);
    }

    private zzcz(String ignored, Uri uri, String prefix, String suffix, boolean bypassCache, boolean ignored2, boolean checkPackage, boolean ignored3, zzdg ignored4) {
        this.zza = uri;
        this.zzb = StringDecryptor.getDecryptedString("}y");
        this.zzc = this.zzb;
        this.zzd = bypassCache;
        this.zze = checkPackage;
    }

    public final zzcz zza() {
        return new zzcz(null, this.zza, this.zzb, this.zzc, this.zzd, false, true, false, null);
    }

    /**
     * Allowed only while zzb is empty, otherwise it throws. The copy has zzd set, which makes
     * zzdc.zzb skip the zzco settings source.
     */
    public final zzcz zzb() {
        if (this.zzb.isEmpty()) {
            return new zzcz(null, this.zza, this.zzb, this.zzc, true, false, this.zze, false, null);
        }
        throw new IllegalStateException(StringDecryptor.getDecryptedString("t|t\u007f"));
    }

    public final zzdc zzc(String name, double fallback) {
        Double fallbackValue = fallback;
        return new zzcx(this, name, fallbackValue, true);
    }

    public final zzdc zzd(String name, long fallback) {
        Long fallbackValue = fallback;
        return new zzcv(this, name, fallbackValue, true);
    }

    public final zzdc zze(String name, boolean fallback) {
        Boolean fallbackValue = fallback;
        return new zzcw(this, name, fallbackValue, true);
    }

    public final zzdc zzf(String name, Object fallback, zzhy decoder) {
        return new zzcy(this, StringDecryptor.getDecryptedString("t|tx"), fallback, true, decoder);
    }
}
