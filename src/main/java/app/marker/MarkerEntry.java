package app.marker;

/**
 * A circle on the map, as {@link MarkerRegistry} keeps it by its Dart id; the tap listener ({@code maps.remote.PlaceLookupStub}) looks it
 * up and reads nothing of it, and no file tells more.
 */
public final class MarkerEntry {
}
