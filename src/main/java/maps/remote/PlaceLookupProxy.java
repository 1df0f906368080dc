package maps.remote;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.maps.zza;

/**
 * Client-side binder proxy. All calls go through the zza base using the given descriptor.
 */
public final class PlaceLookupProxy extends zza {

    public PlaceLookupProxy(IBinder binder, String descriptor) {
        super(binder, descriptor);
    }

    /**
     * Calls the remote method with the given code and no arguments; returns the reply parcel.
     */
    public Parcel call(int code) throws RemoteException {
        return zzJ(code, zza());
    }
}
