/*
 * Single-method source of the newest camera image, typed as Object.
 */
package imagereader;

/**
 * A camera image reader: the latest image, or null.
 */
public interface FrameReader {
    Object acquireLatestImage();
}
