/*
 * Static helpers that create and configure a SurfaceControl layer, an ImageReader and a Surface,
 * and that change layer order and visibility through transactions. The builder helpers change the
 * passed builder in place, so a caller calls newBuilder, applies the setters, then builds; the
 * transaction helpers only queue changes on the given transaction, which take effect once the
 * caller applies it. Every value except width, height and the bottom inset is fixed inside the
 * helpers.
 */
package app.accessibility;

import android.graphics.ImageFormat;
import android.graphics.Insets;
import android.graphics.PixelFormat;
import android.media.ImageReader;
import android.view.Surface;
import android.view.SurfaceControl;

import app.security.StringDecryptor;

public abstract class SurfaceControlHelper {
    public static void noop() {
    }

    public static SurfaceControl.Builder newBuilder() {
        return new SurfaceControl.Builder();
    }

    public static void setSurfaceName(SurfaceControl.Builder builder) {
        builder.setName(StringDecryptor.getDecryptedString("}ys|z"));
    }

    /**
     * Passes false, so the layer is declared as possibly containing transparent pixels.
     */
    public static void makeOpaque(SurfaceControl.Builder builder) {
        builder.setOpaque(false);
    }

    public static void setBufferSize(SurfaceControl.Builder builder, int width, int height) {
        builder.setBufferSize(width, height);
    }

    public static void setPixelFormat(SurfaceControl.Builder builder) {
        builder.setFormat(PixelFormat.RGBA_8888);
    }

    /**
     * Allows up to six images to be acquired at once, with usage value 256; newBufferedImageReader
     * differs only in allowing four.
     */
    public static ImageReader newImageReader(int width, int height) {
        return ImageReader.newInstance(width, height, ImageFormat.PRIVATE, 6, 256L);
    }

    public static ImageReader newBufferedImageReader(int width, int height) {
        return ImageReader.newInstance(width, height, ImageFormat.PRIVATE, 4, 256L);
    }

    public static Surface surfaceFrom(SurfaceControl control) {
        return new Surface(control);
    }

    public static SurfaceControl.Transaction newTransaction() {
        return new SurfaceControl.Transaction();
    }

    public static void setLayerIndex(SurfaceControl.Transaction transaction, SurfaceControl control) {
        // Layer 1000 is a fixed z-order value; sibling layers with a lower value are drawn beneath
        // this one.
        transaction.setLayer(control, 1000);
    }

    public static void showSurface(SurfaceControl.Transaction transaction, SurfaceControl control) {
        transaction.setVisibility(control, true);
    }

    public static void hideSurface(SurfaceControl.Transaction transaction, SurfaceControl control) {
        transaction.setVisibility(control, false);
    }

    /**
     * Only the bottom edge is non-zero: insetsOfBottom(48) gives left, top and right of 0 and
     * bottom of 48.
     */
    public static Insets insetsOfBottom(int bottom) {
        return Insets.of(0, 0, 0, bottom);
    }
}
