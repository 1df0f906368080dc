/*
 * Extends PlaceLookupStub with one final RemoteObject field set by the constructor; it declares no
 * methods, so any handling comes from the stub.
 */
package app.maps;

import app.marker.RemoteObject;
import maps.remote.PlaceLookupStub;

/**
 * The circle-tap listener that the maps library calls for a map (its binder stub is {@link PlaceLookupStub}, whose tap
 * handling casts itself to this): it holds the map controller it tells ({@code wrapped}). Written from that stub.
 */
public final class IndoorDelegate extends PlaceLookupStub {
    public final RemoteObject wrapped;

    public IndoorDelegate(RemoteObject wrapped) {
        this.wrapped = wrapped;
    }
}
