/*
 * Receiving side of the callback binder. Subclasses implement the three LocationCallback methods,
 * and zza routes each incoming transaction code to one of them. asInterface turns a binder back
 * into a LocationCallback: it uses the local object when one is registered for the descriptor, and
 * wraps the binder in a proxy otherwise.
 */
package app.location;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.internal.location.zzb;
import com.google.android.gms.internal.location.zzc;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationResult;

import app.security.StringDecryptor;

public abstract class LocationCallbackStub extends zzb implements LocationCallback {

    public LocationCallbackStub() {
        // The same descriptor string is used here and in asInterface, so the local lookup and the
        // proxy match what this stub registers.
        super(StringDecryptor.getDecryptedString("}xq|s"));
    }

    public static LocationCallback asInterface(IBinder binder) {
        String descriptor = StringDecryptor.getDecryptedString("}xq|s");
        IInterface iInterface = binder.queryLocalInterface(descriptor);
        if (iInterface instanceof LocationCallback) {
            return (LocationCallback) iInterface;
        }
        return new LocationCallbackProxy(binder, descriptor);
    }

    @Override
    public final boolean zza(int code, Parcel data, Parcel reply, int flags) {
        int handled = 1;
        // Code 1 reads a LocationResult and code 2 reads a LocationAvailability. Code 3 has no
        // payload and calls onFlushComplete. Any other code returns false, which leaves that
        // transaction unhandled.
        if (code != 1) {
            if (code != 2) {
                if (code != 3) {
                    return false;
                }
                this.onFlushComplete();
                return handled != 0;
            }
            LocationAvailability locationAvailability = (LocationAvailability) zzc.zza(data, LocationAvailability.CREATOR);
            zzc.zzd(data);
            this.onLocationAvailability(locationAvailability);
        } else {
            LocationResult locationResult = (LocationResult) zzc.zza(data, LocationResult.CREATOR);
            zzc.zzd(data);
            this.onLocationResult(locationResult);
        }
        return handled != 0;
    }
}
