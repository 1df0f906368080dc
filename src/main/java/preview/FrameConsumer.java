/*
 * Single-method callback that receives each frame as an untyped object.
 */
package preview;

/**
 * Takes a camera frame.
 */
public interface FrameConsumer {
    void onFrame(Object image);
}
