package app.surface;

/**
 * Told when a capture surface is ready.
 */
public interface SurfaceCallback {
}
