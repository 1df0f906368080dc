/*
 * Four public listener slots, each null until assigned; the class has no methods, so the code that
 * reads these fields does the event dispatch.
 */
package app.markers;

import com.google.android.gms.maps.GoogleMap;

/**
 * A collection of map markers and the listeners its markers' events go to.
 */
public class ItemCollection {
    public GoogleMap.OnInfoWindowClickListener infoClickListener;
    public GoogleMap.OnInfoWindowLongClickListener infoLongClickListener;
    public GoogleMap.OnMarkerClickListener itemClickListener;
    public GoogleMap.OnMarkerDragListener dragListener;
}
