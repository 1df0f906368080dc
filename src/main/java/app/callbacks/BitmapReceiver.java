/*
 * Receives each bitmap together with the FrameInfo of the frame it came from.
 */
package app.callbacks;

import android.graphics.Bitmap;
import app.media.FrameInfo;

/**
 * Receives a decoded frame bitmap.
 */
public interface BitmapReceiver {
    void onBitmapReady(Bitmap bitmap, FrameInfo frame);
}
