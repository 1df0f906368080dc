/*
 * Pairs a surface with an int result code; both are final and set once in the constructor.
 */
package app.support;

import android.view.Surface;

/**
 * A surface and what became of it (0 used, 1 canceled).
 */
public final class SurfaceBundle {
    public final int code;
    public final Surface surface;

    public SurfaceBundle(int code, Surface surface) {
        this.code = code;
        this.surface = surface;
    }
}
