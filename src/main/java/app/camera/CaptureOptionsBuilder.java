package app.camera;

/**
 * Builds capture options.
 */
public class CaptureOptionsBuilder {
}
