/*
 * A read-only byte view over the first length bytes of an array, with zzef.zzi checking that range
 * against the array size at construction. zza reads with bounds checks, zzb reads without them,
 * zzc() returns 0 and zzd() returns the length.
 */
package com.google.android.gms.internal.auth;

import util.ArrayOps;

import io.flutter.view.f_2;

import app.security.StringDecryptor;

final class zzdz extends zzec {
    private final int zzc;

    public zzdz(byte[] bytes, int offset, int length) {
        super(bytes);
        zzef.zzi(0, length, bytes.length);
        this.zzc = length;
    }

    @Override
    public final byte zza(int index) {
        int size = this.zzc;
        // Negative when index < 0 or index >= size.
        if (((size - (index + 1)) | index) < 0) {
            if (index < 0) {
                throw new ArrayIndexOutOfBoundsException(f_2.e(index,
                        StringDecryptor.getDecryptedString("{ys~")));
            }
            throw new ArrayIndexOutOfBoundsException(ArrayOps.concat(StringDecryptor.getDecryptedString("{ys\u007f"),
                    String.valueOf(index), StringDecryptor.getDecryptedString("}r{"), String.valueOf(size)));
        }
        return this.zza[index];
    }

    @Override
    public final byte zzb(int index) {
        return this.zza[index];
    }

    @Override
    public final int zzc() {
        return 0;
    }

    @Override
    public final int zzd() {
        return this.zzc;
    }
}
