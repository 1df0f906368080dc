/*
 * Byte string over a whole array: reads index it directly, the offset is 0 and the size is its
 * length.
 */
package com.google.android.gms.internal.auth;

/**
 * A byte string over a whole array (the shaded protobuf's literal byte string; {@link zzdz} views a part of one).
 */
class zzec extends zzef {
    protected final byte[] zza;

    /**
     * Stored as given, so later writes to the array show through.
     */
    zzec(byte[] bytes) {
        this.zza = bytes;
    }

    @Override
    public byte zza(int index) {
        return zza[index];
    }

    @Override
    byte zzb(int index) {
        return zza[index];
    }

    @Override
    protected int zzc() {
        return 0;
    }

    @Override
    public int zzd() {
        return zza.length;
    }
}
