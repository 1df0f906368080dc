/*
 * Single-method callback that receives the reader to pull the newest image from.
 */
package imagereader;

/**
 * Told when an image reader has a new image.
 */
public interface ImageAvailableCallback {
    void forwardLatestImage(FrameReader reader);
}
