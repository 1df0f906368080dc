/*
 * Here b fixes the framing margin at a tenth of the shorter side and never uses a set framing
 * size. zxing-android-embedded's CameraPreview takes both the margin and the framing size from
 * attributes, with a tenth as its default margin.
 */
package app.barcode;

import android.content.Context;
import android.graphics.Rect;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * Stand-in for zxing-android-embedded's CameraPreview under its shrunk names (the library keeps
 * these fields private, and the project's barcode glue reads them). The camera is a device that
 * can't be had here: a is the open camera (any object while one is open), and the preview runs
 * when g() finds the sizes and rects set.
 *
 * U: the camera state listeners; n0 tells them all; V: the display configuration; a0: the
 * container size; b0: the preview size; c0: the surface rect; e0: the framing rect; f0: the
 * framing rect in preview coordinates.
 */
public class e_2 extends FrameLayout {
    public final ArrayList<CallbackDispatcher> U = new ArrayList<>();
    public final CallbackDispatcher n0 = new CallbackDispatcher(this, 0);
    public J4.b_2 V;
    public Object a;
    public s_2 a0;
    public s_2 b0;
    public Rect c0;
    public Rect e0;
    public Rect f0;
    public boolean previewActive;

    public e_2(Context context) {
        super(context);
    }

    public Rect getFramingRect() {
        return e0;
    }

    public s_2 getPreviewSize() {
        return b0;
    }

    /**
     * The framing rect within the part of the container the surface covers: 10% in from its
     * shorter side, and square when it is taller than wide.
     */
    public Rect b(Rect container, Rect surface) {
        Rect intersection = new Rect(container);
        intersection.intersect(surface);
        int margin = (int) Math.min(intersection.width() * 0.1, intersection.height() * 0.1);
        intersection.inset(margin, margin);
        if (intersection.height() > intersection.width()) {
            intersection.inset(0, (intersection.height() - intersection.width()) / 2);
        }
        return intersection;
    }

    /** Starts the preview once a camera is open and the sizes are known, and tells the listeners. */
    public void g() {
        if (a != null && b0 != null && c0 != null && !previewActive) {
            previewActive = true;
            n0.startPreview();
        }
    }

    /** Closes the camera and forgets the preview, and tells the listeners. */
    public void i() {
        a = null;
        previewActive = false;
        b0 = null;
        f0 = null;
        n0.stopPreview();
    }
}
