/*
 * Wraps a zzv delegate and defines equality by the delegate's zzz call on the other wrapper's
 * delegate and hashing by its zzi call, rethrowing RemoteException unchecked.
 */
package o3;

import com.google.android.gms.maps.model.RuntimeRemoteException;

import android.os.RemoteException;

import com.google.android.gms.internal.maps.zzv;

public final class n_2 {
    public final zzv a;

    /**
     * There is no null check here, so a null delegate fails only later, with NullPointerException,
     * when equals or hashCode reaches it.
     */
    public n_2(zzv delegate) {
        a = delegate;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean same;
        if (!(obj instanceof n_2)) {
            return false;
        }
        try {
            same = a.zzz(((n_2) obj).a);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        return same;
    }

    @Override
    public final int hashCode() {
        int hash;
        try {
            hash = a.zzi();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        return hash;
    }
}
