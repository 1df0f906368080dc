package views;

import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for view binding's ViewBindings (androidx.databinding:viewbinding, not served here) under the name that the
 * capture layout's binding calls it by: finds the view with an id among a root's children and their descendants.
 */
public final class StringTriple {
    private StringTriple() {
    }

    /**
     * Returns View, where ViewBindings' version is generic, so callers cast.
     */
    public static View findChildViewById(View root, int id) {
        if (!(root instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) root;
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
