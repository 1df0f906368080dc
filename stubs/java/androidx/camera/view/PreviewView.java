/*
 * Unlike CameraX's PreviewView, this one offers no surface provider, so no preview can be bound to
 * it.
 */
package androidx.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for CameraX's PreviewView (camera-view is not served here): the view a camera preview is shown in; no camera runs here.
 */
public class PreviewView extends FrameLayout {
    public PreviewView(Context context) {
        super(context);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
