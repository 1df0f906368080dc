/*
 * Receives GeoFenceListener calls arriving over Binder and hands them to the subclass's
 * onGeoFence, and turns a binder into a GeoFenceListener. The constructor and asInterface use the
 * same descriptor string, which asInterface also gives to any proxy it creates.
 */
package app.location;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.internal.location.zzb;
import com.google.android.gms.internal.location.zzc;

import app.security.StringDecryptor;

/**
 * Binder stub for {@link GeoFenceListener}.
 */
public abstract class ScheduleServiceStub extends zzb implements GeoFenceListener {

    public ScheduleServiceStub() {
        super(StringDecryptor.getDecryptedString("}xpus"));
    }

    public static GeoFenceListener asInterface(final IBinder binder) {
        final String interfaceName = StringDecryptor.getDecryptedString("}xpus");
        // When a local object registered under this descriptor implements GeoFenceListener it is
        // used directly with no parceling; otherwise a ScheduleServiceProxy wraps the binder.
        final IInterface localInterface = binder.queryLocalInterface(interfaceName);
        if (localInterface instanceof GeoFenceListener) {
            return (GeoFenceListener) localInterface;
        }
        return new ScheduleServiceProxy(binder, interfaceName);
    }

    @Override
    public final boolean zza(final int code, final Parcel parcel, final Parcel parcel2, final int flags) {
        // Only transaction 1, the code the proxy sends, is handled; any other code returns false.
        if (code != 1) {
            return false;
        }
        final DeviceOrientation deviceOrientation = (DeviceOrientation) zzc.zza(parcel, DeviceOrientation.CREATOR);
        zzc.zzd(parcel);
        onGeoFence(deviceOrientation);
        return true;
    }
}
