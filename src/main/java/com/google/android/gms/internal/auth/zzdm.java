/*
 * A memoizing supplier that drops its delegate after the first call by replacing it with the
 * zzdl.zza sentinel held in zza. The delegate is then no longer referenced, and zzb being equal to
 * the sentinel is what marks the value as loaded.
 */
package com.google.android.gms.internal.auth;

import util.ArrayOps;

import app.security.StringDecryptor;

final class zzdm implements zzdj {
    private static final zzdj zza = zzdl.zza;
    private Object zzc;
    private volatile zzdj zzb;

    public zzdm(zzdj delegate) {
        this.zzb = delegate;
    }

    @Override
    public final String toString() {
        Object del = this.zzb;
        if (del == zza) {
            String valueText = String.valueOf(this.zzc);
            del = ArrayOps.concat(StringDecryptor.getDecryptedString("t|ux"), valueText,
                    StringDecryptor.getDecryptedString("trp"));
        }
        String text = String.valueOf(del);
        return ArrayOps.concat(StringDecryptor.getDecryptedString("t|uy"), text,
                StringDecryptor.getDecryptedString("~{r"));
    }

    /**
     * zzc is not volatile: it is published by the volatile write of the sentinel to zzb that
     * follows it. A thread that reads the sentinel outside the lock therefore also sees the value.
     */
    @Override
    public final Object zza() {
        zzdj curr = this.zzb;
        zzdj uninitialized = zza;
        if (curr != uninitialized) {
            synchronized (this) {
                if (this.zzb != uninitialized) {
                    Object value = this.zzc = this.zzb.zza();
                    this.zzb = uninitialized;
                    return value;
                }
            }
        }
        return this.zzc;
    }
}
