/*
 * Holds two HashMaps, created empty and never replaced because the fields are final, plus the
 * MapSession from the constructor. The maps' contents stay mutable and unsynchronized, so writers
 * on different threads need outside locking.
 */
package app.marker;

import java.util.HashMap;
import java.util.Map;

/**
 * A map's circles as the Flutter maps plugin keeps them, written from the tap listener that reads them
 * ({@code maps.remote.PlaceLookupStub}): the Dart id of each map circle id ({@code idMap}), the map's Dart side
 * ({@code session}) and each circle's entry by its Dart id.
 */
public final class MarkerRegistry {
    public final Map<String, String> idMap = new HashMap<>();
    public final Map<String, MarkerEntry> markerEntries = new HashMap<>();
    public final MapSession session;

    public MarkerRegistry(MapSession session) {
        this.session = session;
    }
}
