/*
 * Binder interface delivering one DeviceOrientation per onGeoFence call.
 */
package app.location;

import android.os.IInterface;

public interface GeoFenceListener extends IInterface {

    void onGeoFence(DeviceOrientation deviceOrientation);
}
