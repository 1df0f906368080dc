package camera;

import java.util.HashSet;
import java.util.Set;

/**
 * A camera: its listeners (active and waiting) and the time stamp of its next capture.
 */
public abstract class CameraController {
    public static class Listeners {
        public final Set<Object> active = new HashSet<>();
        public final Set<Object> waiting = new HashSet<>();
    }

    public final Listeners listeners = new Listeners();

    public abstract long captureTimestamp();
}
