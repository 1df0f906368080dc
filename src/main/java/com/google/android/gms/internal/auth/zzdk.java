/*
 * A serializable supplier that calls its delegate once and then keeps returning the cached result.
 * zzb and zzc are transient, so a deserialized copy starts unloaded and calls the delegate again
 * on first use.
 */
package com.google.android.gms.internal.auth;

import util.ArrayOps;

import java.io.Serializable;

import app.security.StringDecryptor;

final class zzdk implements Serializable, zzdj {
    transient volatile boolean zzb;
    transient Object zzc;
    final zzdj zza;

    public zzdk(zzdj delegate) {
        this.zza = delegate;
    }

    @Override
    public final String toString() {
        Object obj;
        if (this.zzb) {
            String valueText = String.valueOf(this.zzc);
            obj = ArrayOps.concat(StringDecryptor.getDecryptedString("t|ux"), valueText,
                    StringDecryptor.getDecryptedString("trp"));
        } else {
            obj = this.zza;
        }
        String text = obj.toString();
        return ArrayOps.concat(StringDecryptor.getDecryptedString("t|uy"), text,
                StringDecryptor.getDecryptedString("~{r"));
    }

    @Override
    public final Object zza() {
        // Double-checked: the volatile zzb is set only after zzc holds the value, so a thread that
        // reads zzb as true outside the lock also sees the value. A null result is cached like any
        // other.
        if (!this.zzb) {
            synchronized (this) {
                if (!this.zzb) {
                    Object value = this.zzc = this.zza.zza();
                    this.zzb = true;
                    return value;
                }
            }
        }
        return this.zzc;
    }
}
