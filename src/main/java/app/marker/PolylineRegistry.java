/*
 * Keeps a final MapSession and two final HashMaps that start empty, so only their contents can
 * change. HashMap is unsynchronized, so access from several threads must be guarded outside this
 * class.
 */
package app.marker;

import java.util.HashMap;
import java.util.Map;

/**
 * A map's polylines as the Flutter maps plugin keeps them, written from the tap listener that reads them
 * ({@code maps.remote.SecondaryPlaceLookupStub}): the Dart id of each map polyline id ({@code idMap}), the map's Dart side
 * ({@code session}) and each polyline's entry by its Dart id.
 */
public final class PolylineRegistry {
    public final Map<String, String> idMap = new HashMap<>();
    public final Map<String, PolylineEntry> polylineEntries = new HashMap<>();
    public final MapSession session;

    public PolylineRegistry(MapSession session) {
        this.session = session;
    }
}
