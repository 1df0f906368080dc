package androidx.fragment.app;

import android.graphics.Rect;
import android.view.View;

/**
 * Stand-in for an androidx.fragment internal under its shrunk name (the library keeps it internal): the transition helpers; g sets rect to the view's bounds on screen.
 */
public final class w0_2 {
    private w0_2() {
    }

    public static void g(View view, Rect rect) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        rect.set(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }
}
