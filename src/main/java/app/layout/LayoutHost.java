/*
 * An abstract base: subclasses give the parent's start and end, a child view by index, and any
 * child's start and end as int positions.
 */
package app.layout;

import android.view.View;

/**
 * A list's layout manager: it lays out and positions the list's child views, and tells where its
 * children and its own padded bounds start and end.
 */
public abstract class LayoutHost {
    public abstract int parentStart();

    public abstract int parentEnd();

    public abstract View childAt(int index);

    public abstract int childStart(View child);

    public abstract int childEnd(View child);
}
