package o3;

import android.os.RemoteException;

import com.google.android.gms.internal.maps.zzx;

public final class n_2 {
    public final zzx a;

    public n_2(zzx delegate) {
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
            throw new G1.c_2(e);
        }
        return same;
    }

    @Override
    public final int hashCode() {
        int hash;
        try {
            hash = a.zzi();
        } catch (RemoteException e) {
            throw new G1.c_2(e);
        }
        return hash;
    }
}
