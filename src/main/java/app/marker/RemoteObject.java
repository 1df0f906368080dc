/*
 * Builds a marker registry and a polyline registry on the same map session, so both share that
 * session and exist from construction on.
 */
package app.marker;

/**
 * The Flutter maps plugin's map controller, as the map's tap listeners ({@code app.maps.IndoorDelegate},
 * {@code LocationDelegate}) hold it: its circles and its polylines. Written from those listeners.
 */
public final class RemoteObject {
    public final MarkerRegistry markerRegistry;
    public final PolylineRegistry polylineRegistry;

    public RemoteObject(MapSession session) {
        this.markerRegistry = new MarkerRegistry(session);
        this.polylineRegistry = new PolylineRegistry(session);
    }
}
