package camera;

import java.util.HashSet;

/**
 * The listeners waiting for capture results.
 */
public class CaptureTracker {
    public final HashSet<CaptureListener> listeners = new HashSet<>();
}
