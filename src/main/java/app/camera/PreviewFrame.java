package app.camera;

/**
 * A camera preview frame.
 */
public class PreviewFrame {
}
