/*
 * Extends MarkerClickStub with a final OnMarkerClickListener set at construction; it declares no
 * methods, so any dispatch is the stub's.
 */
package app.maps;

import com.google.android.gms.maps.GoogleMap;

import maps.remote.MarkerClickStub;

/**
 * Hands the map's marker clicks to a click listener, whose answer (handled or not) goes back.
 */
public final class InlineClass extends MarkerClickStub {
    public final GoogleMap.OnMarkerClickListener listener;

    public InlineClass(GoogleMap.OnMarkerClickListener listener) {
        this.listener = listener;
    }
}
