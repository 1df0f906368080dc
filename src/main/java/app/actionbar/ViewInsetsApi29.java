/*
 * Runs View.computeSystemWindowInsets on a plain Rect by wrapping it in WindowInsets and
 * unwrapping the result.
 */
package app.actionbar;

import android.graphics.Insets;
import android.graphics.Rect;
import android.view.View;
import android.view.WindowInsets;

/**
 * API 29+: lets the view take what it fits from the insets in rect; rect gets the insets left
 * over and localRect the ones the view applies itself.
 */
public final class ViewInsetsApi29 {
    private ViewInsetsApi29() {
    }

    public static void computeFitSystemWindows(View view, Rect rect, Rect localRect) {
        // For example, with rect (0, 50, 0, 0) on a view that consumes its top inset, localRect
        // gets top 50 and the returned insets, and hence rect, are all 0.
        Insets remaining = view.computeSystemWindowInsets(
                new WindowInsets.Builder().setSystemWindowInsets(Insets.of(rect)).build(), localRect)
                .getSystemWindowInsets();
        rect.set(remaining.left, remaining.top, remaining.right, remaining.bottom);
    }
}
