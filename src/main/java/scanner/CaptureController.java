/*
 * Base for the capture screen: subclasses supply close, and returnImage and activity are public
 * fields set from outside.
 */
package scanner;

import android.app.Activity;

/**
 * The barcode capture screen: whether the frame is returned, its activity, and close().
 */
public abstract class CaptureController {
    public boolean returnImage;
    public Activity activity;

    public abstract void close();
}
