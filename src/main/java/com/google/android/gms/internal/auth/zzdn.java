/*
 * A serializable supplier that always returns the value it was built with. Two instances are equal
 * when their values are the same object or equal. The hash code is Arrays.hashCode of a
 * one-element array, which equals 31 plus the value's hash; for example, a value whose hash is 5
 * gives 36.
 */
package com.google.android.gms.internal.auth;

import util.ArrayOps;

import java.io.Serializable;
import java.util.Arrays;

import app.security.StringDecryptor;

final class zzdn implements Serializable, zzdj {
    final Object zza;

    public zzdn(Object value) {
        this.zza = value;
    }

    @Override
    public final boolean equals(Object object) {
        if (object instanceof zzdn) {
            zzdn constant = (zzdn) object;
            Object obj = this.zza;
            Object obj2 = constant.zza;
            return obj == obj2 || obj.equals(obj2);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.zza});
    }

    @Override
    public final String toString() {
        String valueStr = this.zza.toString();
        return ArrayOps.concat(StringDecryptor.getDecryptedString("t|u\u007f"), valueStr,
                StringDecryptor.getDecryptedString("~{r"));
    }

    @Override
    public final Object zza() {
        return this.zza;
    }
}
