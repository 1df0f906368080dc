/*
 * Wraps a non-null zzl delegate and defines equality and hashing by asking that delegate. equals
 * calls zzy with the other wrapper's delegate and hashCode returns zzi, and each rethrows
 * RemoteException as the unchecked RuntimeRemoteException.
 */
package o3;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import android.os.RemoteException;

import com.google.android.gms.internal.maps.zzl;

public final class h_2 {
    public final zzl a;

    public h_2(zzl delegate) {
        Preconditions.checkNotNull(delegate);
        a = delegate;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean same;
        // Objects that are not h_2, null included, are unequal without any remote call.
        if (!(obj instanceof h_2)) {
            return false;
        }
        try {
            same = a.zzy(((h_2) obj).a);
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
