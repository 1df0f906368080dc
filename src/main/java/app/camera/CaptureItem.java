package app.camera;

/**
 * An image capture request.
 */
public class CaptureItem {
}
