/*
 * Static attribute-id arrays for obtainStyledAttributes; an entry's index in its array is the
 * index used to read it from the resulting TypedArray.
 */
package app.core;

/**
 * The attribute sets that a gradient colour resource and its items are read with (in attribute id order).
 */
public final class StyleableAttrs {
    /**
     * Twelve entries, so a TypedArray read with it has indexes 0 to 11, startColor at 0.
     */
    public static final int[] gradient = {
        android.R.attr.startColor, android.R.attr.endColor, android.R.attr.type, android.R.attr.centerX,
        android.R.attr.centerY, android.R.attr.gradientRadius, android.R.attr.tileMode, android.R.attr.centerColor,
        android.R.attr.startX, android.R.attr.startY, android.R.attr.endX, android.R.attr.endY
    };
    public static final int[] gradientItem = {android.R.attr.color, android.R.attr.offset};

    private StyleableAttrs() {
    }
}
