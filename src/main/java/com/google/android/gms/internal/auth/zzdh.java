/*
 * Abstract optional: the two factories pick the subclass, and a held value is never null because
 * zzd refuses null before wrapping.
 */
package com.google.android.gms.internal.auth;

import java.io.Serializable;

/**
 * A value that may be absent: zzc() is the absent one (zzdf), zzd(value) holds a value that must
 * not be null (zzdi). zzb() tells whether a value is held, zza() hands it out.
 */
public abstract class zzdh implements Serializable {
    zzdh() {
    }

    /**
     * Every absent value is the one shared zzdf.zza instance.
     */
    public static zzdh zzc() {
        return zzdf.zza;
    }

    public static zzdh zzd(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return new zzdi(value);
    }

    public abstract Object zza();

    public abstract boolean zzb();
}
