/*
 * Client-side wrapper that holds a remote binder and its interface descriptor.
 * LocationCallbackStub.asInterface returns one of these when the binder has no local
 * LocationCallback for that descriptor.
 */
package app.location;

import android.os.IBinder;

import com.google.android.gms.internal.location.zza;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationResult;

public final class LocationCallbackProxy extends zza implements LocationCallback {

    public LocationCallbackProxy(IBinder binder, String descriptor) {
        // Both arguments go to the zza base unchanged.
        super(binder, descriptor);
    }

    @Override
    public final void onLocationResult(LocationResult locationResult) {
        throw null;
    }

    @Override
    public final void onLocationAvailability(LocationAvailability locationAvailability) {
        throw null;
    }

    @Override
    public final void onFlushComplete() {
        throw null;
    }
}
