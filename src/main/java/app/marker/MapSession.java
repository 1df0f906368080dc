/*
 * An immutable pair of a BinaryMessenger and a String suffix, both final and set only by the
 * constructor; MarkerRegistry and PolylineRegistry each hold one.
 */
package app.marker;

import io.flutter.plugin.common.BinaryMessenger;

/**
 * The Dart side of one map (the Flutter maps plugin's callback API, which the first commit inlines into the tap
 * listeners): the messenger its taps are sent on ({@code owner}) and the suffix of its channel names ({@code name}).
 * Written from those listeners ({@code maps.remote.PlaceLookupStub}, {@code SecondaryPlaceLookupStub}).
 */
public final class MapSession {
    public final BinaryMessenger owner;
    public final String name;

    public MapSession(BinaryMessenger owner, String name) {
        this.owner = owner;
        this.name = name;
    }
}
