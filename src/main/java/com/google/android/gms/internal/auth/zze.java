/*
 * Base class for zzf implementations. Its static zzb turns an IBinder into a zzf: null gives null,
 * a local object of this process that implements zzf is returned directly, and any other binder is
 * wrapped in a zzd proxy.
 */
package com.google.android.gms.internal.auth;

import android.os.IBinder;
import android.os.IInterface;

import app.security.StringDecryptor;

public abstract class zze extends zzb implements zzf {
    public static zzf zzb(IBinder iBinder) {
        if (iBinder == null) return null;
        IInterface iInterface = iBinder.queryLocalInterface(StringDecryptor.getDecryptedString("t|tu"));
        if (iInterface instanceof zzf) {
            return (zzf) iInterface;
        }
        return new zzd(iBinder);
    }

    protected zze() {
        super(null);
    }
}
