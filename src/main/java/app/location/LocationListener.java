/*
 * Declares two events delivered across a binder: a new Location, and a change in location
 * settings.
 */
package app.location;

import android.location.Location;
import android.os.IInterface;

public interface LocationListener extends IInterface {
    void onLocationChanged(Location location);
    void onLocationSettingsChanged();
}
