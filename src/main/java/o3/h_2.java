package o3;

import android.os.RemoteException;

import com.google.android.gms.internal.maps.zzn;

public final class h_2 {
    public final zzn a;

    public h_2(zzn delegate) {
        com.google.android.gms.common.internal.y_2.h(delegate);
        a = delegate;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean same;
        if (!(obj instanceof h_2)) {
            return false;
        }
        try {
            same = a.zzy(((h_2) obj).a);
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
