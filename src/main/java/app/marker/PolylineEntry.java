package app.marker;

/**
 * A polyline on the map, as {@link PolylineRegistry} keeps it by its Dart id; the tap listener ({@code maps.remote.SecondaryPlaceLookupStub}) looks it
 * up and reads nothing of it, and no file tells more.
 */
public final class PolylineEntry {
}
