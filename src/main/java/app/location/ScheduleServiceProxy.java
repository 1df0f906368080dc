package app.location;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.location.zza;
import com.google.android.gms.internal.location.zzc;

/**
 * Binder proxy for {@link GeoFenceListener}.
 */
public final class ScheduleServiceProxy extends zza implements GeoFenceListener {
    /**
     * Wraps a remote binder. The interfaceName must match the descriptor that ScheduleServiceStub
     * uses.
     */
    public ScheduleServiceProxy(final IBinder binder, final String interfaceName) {
        super(binder, interfaceName);
    }

    /**
     * Sends the orientation as transaction 1, one way, the code ScheduleServiceStub reads it under.
     */
    @Override
    public final void onGeoFence(final DeviceOrientation deviceOrientation) {
        final Parcel data = zza();
        zzc.zzb(data, deviceOrientation);
        try {
            zzc(1, data);
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        }
    }
}
