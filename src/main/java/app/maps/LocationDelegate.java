/*
 * Extends SecondaryPlaceLookupStub with one final RemoteObject field set by the constructor; it
 * declares no methods, so whatever handling it has comes from that stub.
 */
package app.maps;

import app.marker.RemoteObject;
import maps.remote.SecondaryPlaceLookupStub;

/**
 * The polyline-tap listener that the maps library calls for a map (its binder stub is {@link SecondaryPlaceLookupStub}, whose tap
 * handling casts itself to this): it holds the map controller it tells ({@code wrapped}). Written from that stub.
 */
public final class LocationDelegate extends SecondaryPlaceLookupStub {
    public final RemoteObject wrapped;

    public LocationDelegate(RemoteObject wrapped) {
        this.wrapped = wrapped;
    }
}
