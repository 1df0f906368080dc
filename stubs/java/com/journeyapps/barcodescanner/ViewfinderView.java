package com.journeyapps.barcodescanner;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import app.barcode.e_2;
import app.barcode.s_2;

/**
 * Stand-in for zxing-android-embedded's ViewfinderView under the shrunk names the project's
 * barcode glue reads: T the camera preview it frames, U its framing rect, V its preview size.
 */
public class ViewfinderView extends View {
    public e_2 T;
    public Rect U;
    public s_2 V;

    public ViewfinderView(Context context) {
        super(context);
    }
}
