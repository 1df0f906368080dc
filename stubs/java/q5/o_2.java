package q5;

import android.graphics.Rect;

import app.barcode.s_2;

/**
 * Stand-in for zxing-android-embedded's preview scaling strategy under its shrunk name: b scales
 * the preview to cover the viewfinder, keeping its aspect, centred on it.
 */
public class o_2 {
    public Rect b(s_2 preview, s_2 viewfinder) {
        float scale = Math.max((float) viewfinder.a / preview.a, (float) viewfinder.b / preview.b);
        int width = Math.round(preview.a * scale);
        int height = Math.round(preview.b * scale);
        int left = (viewfinder.a - width) / 2;
        int top = (viewfinder.b - height) / 2;
        return new Rect(left, top, left + width, top + height);
    }
}
