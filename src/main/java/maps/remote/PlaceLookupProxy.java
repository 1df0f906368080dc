package maps.remote;

import android.os.IBinder;

import com.google.android.gms.internal.maps.zza;

/**
 * Client-side binder proxy. All calls go through the zza base using the given descriptor.
 */
public final class PlaceLookupProxy extends zza {

    public PlaceLookupProxy(IBinder binder, String descriptor) {
        super(binder, descriptor);
    }
}
