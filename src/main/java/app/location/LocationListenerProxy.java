/*
 * Client-side wrapper that holds a remote binder and its interface descriptor, typed as a
 * LocationListener; the constructor hands both to the zza base.
 */
package app.location;

import android.location.Location;
import android.os.IBinder;

import com.google.android.gms.internal.location.zza;

public final class LocationListenerProxy extends zza implements LocationListener {

    public LocationListenerProxy(IBinder binder, String descriptor) {
        super(binder, descriptor);
    }

    @Override
    public final void onLocationChanged(Location location) {
        throw null;
    }

    @Override
    public final void onLocationSettingsChanged() {
        throw null;
    }
}
