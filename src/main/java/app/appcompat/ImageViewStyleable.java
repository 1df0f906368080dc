/*
 * Holds the same array instance as R.styleable.AppCompatImageView, so TypedArray indices follow
 * that array's order.
 */
package app.appcompat;

import app.security.R;

/**
 * The image view attributes: source, compat source, tint and tint mode.
 */
public final class ImageViewStyleable {
    public static final int[] imageView = R.styleable.AppCompatImageView;

    private ImageViewStyleable() {
    }
}
