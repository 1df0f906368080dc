/*
 * Extends CameraListenerStub with a final OnMarkerDragListener, cameraListener, set at
 * construction; it declares no methods of its own.
 */
package app.maps;

import com.google.android.gms.maps.GoogleMap;

import maps.remote.CameraListenerStub;

/**
 * Hands the map's marker drag events to a drag listener.
 */
public final class MapFragment extends CameraListenerStub {
    public final GoogleMap.OnMarkerDragListener cameraListener;

    public MapFragment(GoogleMap.OnMarkerDragListener cameraListener) {
        this.cameraListener = cameraListener;
    }
}
