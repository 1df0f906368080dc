/*
 * The present zzdh, wrapping a value: zzb reports true and zza returns the wrapped object.
 * Equality and hash code come from the wrapped value, with the hash offset by a constant. The
 * value must be non-null, since equals, hashCode and toString all call methods on it.
 */
package com.google.android.gms.internal.auth;

import util.ArrayOps;

import app.security.StringDecryptor;

final class zzdi extends zzdh {
    private final Object zza;

    public zzdi(Object reference) {
        this.zza = reference;
    }

    @Override
    public final boolean equals(Object object) {
        if (object instanceof zzdi) {
            zzdi present = (zzdi) object;
            return this.zza.equals(present.zza);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.zza.hashCode() + 1502476572;
    }

    @Override
    public final String toString() {
        String text = this.zza.toString();
        return ArrayOps.concat(StringDecryptor.getDecryptedString("t|u~"), text,
                StringDecryptor.getDecryptedString("~{r"));
    }

    @Override
    public final Object zza() {
        return this.zza;
    }

    @Override
    public final boolean zzb() {
        return true;
    }
}
