/*
 * Static helper with no instances: start runs a drawable's animation only when the drawable
 * implements Animatable.
 */
package screen;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

/**
 * Starts a drawable's animation when it has one.
 */
public final class DrawableAnimations {
    private DrawableAnimations() {
    }

    public static void start(Drawable drawable) {
        // A null drawable fails instanceof, so null is skipped like a drawable without animation.
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).start();
        }
    }
}
