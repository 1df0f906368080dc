/*
 * Shared state for a camera status display, with the Context supplied by subclasses through
 * findContext.
 */
package screen;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The camera screen's status display: its handler and hide task, status icon and text, their colours and the last status shown.
 */
public abstract class CameraFragment {
    public static class ViewState {
        public int lastStatus;
    }

    /**
     * Bound to the main looper, so hideRunnable and other posted work run on the UI thread, where
     * the icon and text views may be changed.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Runnable hideRunnable;
    public ImageView statusIcon;
    public TextView statusText;
    public int activeColor;
    public int inactiveColor;
    public final ViewState viewState = new ViewState();

    public abstract Context findContext();
}
