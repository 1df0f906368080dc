/*
 * Extends BitmapCallbackStub with a final SnapshotReadyCallback set at construction; it declares
 * no methods, leaving all handling to the stub.
 */
package app.maps;

import com.google.android.gms.maps.GoogleMap;

import maps.remote.BitmapCallbackStub;

/**
 * Hands the map's snapshot to the callback that asked for it.
 */
public final class ProjectionDelegate extends BitmapCallbackStub {
    public final GoogleMap.SnapshotReadyCallback wrapped;

    public ProjectionDelegate(GoogleMap.SnapshotReadyCallback wrapped) {
        this.wrapped = wrapped;
    }
}
