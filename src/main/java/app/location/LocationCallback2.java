/*
 * Base for location callbacks whose two hooks do nothing by default; subclasses override what they
 * need.
 */
package app.location;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationResult;

public abstract class LocationCallback2 {
	public void onLocationResult(LocationResult result) {}
	public void onLocationAvailability(LocationAvailability availability) {}
}
