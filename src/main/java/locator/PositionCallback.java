/*
 * Receives either a Location or an int error code.
 */
package locator;

import android.location.Location;

/**
 * Told of a position or of an error code.
 */
public interface PositionCallback {
    void onPosition(Location location);

    void onError(int code);
}
