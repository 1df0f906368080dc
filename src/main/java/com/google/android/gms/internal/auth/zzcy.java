/*
 * A zzdc flag whose raw value is a Base64 string: zza decodes it and hands the bytes to zzhs.zzp.
 * On a bad Base64 string or a failing parse it logs the flag key with the input and returns null,
 * so zzdc.zzb moves on to the next source or to the default.
 */
package com.google.android.gms.internal.auth;

import mitt.NorthBank.LogHelper;
import util.ArrayOps;

import android.util.Base64;

import java.io.IOException;


import app.security.StringDecryptor;

final class zzcy extends zzdc {
    final zzhy zza;

    public zzcy(zzcz factory, String name, Object defaultValue, boolean enabled, zzhy converter) {
        super(factory, StringDecryptor.getDecryptedString("t|tx"), defaultValue, true, null);
        this.zza = converter;
    }

    @Override
    public final Object zza(Object o) {
        try {
            if (false) {
                throw (IOException) null;
            }
            // 3 = Base64.NO_PADDING | Base64.NO_WRAP
            return zzhs.zzp(Base64.decode((String) o, 3));
        } catch (IOException | IllegalArgumentException unused) {
            String key = this.zzc;
            String message = ArrayOps.newBuilder(StringDecryptor.getDecryptedString("t|ty"), key,
                    StringDecryptor.getDecryptedString("yy")).append((String) o).toString();
            LogHelper.log(StringDecryptor.getDecryptedString("t|t}"), message);
            return null;
        }
    }
}
