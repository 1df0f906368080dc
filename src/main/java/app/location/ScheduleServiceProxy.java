package app.location;

import android.os.IBinder;

import com.google.android.gms.internal.location.zza;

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
}
