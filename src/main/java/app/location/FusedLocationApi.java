/*
 * Declares three asynchronous location operations, each returning a Task: read the last location,
 * and start or stop updates delivered to a callback on a given Looper.
 */
package app.location;

import android.os.Looper;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.tasks.Task;

public interface FusedLocationApi {
    Task getLastLocation();

    Task requestLocationUpdates(LocationRequest locationRequest, LocationCallback locationCallback, Looper looper);

    Task removeLocationUpdates(LocationCallback locationCallback);
}
