/*
 * Declares the setters through which callers change a single map marker's appearance, text,
 * placement and interaction; each call takes the new value and returns nothing.
 */
package app.marker;

import com.google.android.gms.maps.model.LatLng;

import com.google.android.gms.maps.model.BitmapDescriptor;

/**
 * Operations on a map marker.
 */
public interface MarkerHandle {

    /**
     * Update only the visibility flag kept by the handle.
     */
    void setVisibleFlag(boolean visible);

    void setAlpha(float alpha);

    void setAnchor(float anchorU, float anchorV);

    void setIcon(BitmapDescriptor icon);

    void setTitleAndSnippet(String title, String snippet);

    /**
     * Kept apart from setVisibleFlag, which touches only the handle's own flag.
     */
    void setVisible(boolean visible);

    void setRotation(float rotation);

    void setFlat(boolean flat);

    void setDraggable(boolean draggable);

    void setInfoWindowAnchor(float anchorU, float anchorV);

    void setPosition(LatLng position);

    void setZIndex(float zIndex);
}
