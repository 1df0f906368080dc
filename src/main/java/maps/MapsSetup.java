/*
 * Translates an int renderer choice into the maps SDK's Renderer and starts initialization with
 * the given callback.
 */
package maps;

import android.content.Context;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapsSdkInitializedCallback;

/**
 * Initializes the maps SDK with the asked renderer (0 the default, 1 the latest, 2 the legacy one).
 */
public final class MapsSetup {
    private MapsSetup() {
    }

    public static void initialize(Context context, int renderer, OnMapsSdkInitializedCallback callback) {
        // Any value other than 1 or 2, including 0, passes null, which leaves the choice of
        // renderer to the SDK.
        MapsInitializer.Renderer preferred = renderer == 1 ? MapsInitializer.Renderer.LATEST
                : renderer == 2 ? MapsInitializer.Renderer.LEGACY : null;
        MapsInitializer.initialize(context, preferred, callback);
    }
}
