/*
 * Passes the delegate to Marker and also keeps it in a public field, so both refer to the same
 * delegate object.
 */
package maps.options;

import com.google.android.gms.internal.maps.zzaj;
import com.google.android.gms.maps.model.Marker;

/**
 * A map marker: the maps SDK's Marker, with its remote delegate open to the marker handle that
 * calls it directly.
 */
public class MapCamera extends Marker {
    public final zzaj delegate;

    public MapCamera(zzaj delegate) {
        super(delegate);
        this.delegate = delegate;
    }
}
