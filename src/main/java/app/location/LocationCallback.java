/*
 * Declares the three events a location client receives across a binder: a LocationResult, a
 * LocationAvailability change, and a completed flush.
 */
package app.location;

import android.os.IInterface;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationResult;

public interface LocationCallback extends IInterface {
    void onLocationResult(LocationResult param1);
    void onLocationAvailability(LocationAvailability param1);
    void onFlushComplete();
}
