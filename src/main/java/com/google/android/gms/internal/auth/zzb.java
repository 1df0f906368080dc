/*
 * Dispatches binder transactions for the auth callbacks: reserved codes go to Binder first, app
 * codes must carry this stub's interface token, and the rest reach zza, which subclasses override.
 */
package com.google.android.gms.internal.auth;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The base of the auth services' binder stubs: a call under the stub's descriptor goes to zza,
 * which says whether it handled the code.
 */
public class zzb extends Binder implements IInterface {
    protected zzb(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Reserved codes above 0xffffff that Binder handles end here; unhandled ones still reach
        // zza, without the token check.
        if (code > 0xffffff) {
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            // A different descriptor throws SecurityException before zza reads anything.
            data.enforceInterface(getInterfaceDescriptor());
        }
        return zza(code, data, reply, flags);
    }

    protected boolean zza(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        return false;
    }
}
