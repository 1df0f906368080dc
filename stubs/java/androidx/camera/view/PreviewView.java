package androidx.camera.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for CameraX's PreviewView (camera-view is not served here): the view a camera preview is shown in; no camera runs here.
 */
public class PreviewView extends FrameLayout {
    public PreviewView(Context context) {
        super(context);
    }
}
