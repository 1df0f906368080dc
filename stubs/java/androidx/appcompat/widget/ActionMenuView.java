/*
 * This ActionMenuView is abstract and extends ViewGroup directly, whereas appcompat's is a
 * concrete LinearLayoutCompat.
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.view.ViewGroup;

import app.actionbar.OverflowMenuPresenter;
import app.menu.MenuModelCallback;

/**
 * Stand-in for appcompat's ActionMenuView state that the toolbar's menu callbacks read (private in
 * the library): h0 is its overflow presenter, o0 its presenter callback, j0 its menu-mode callback.
 */
public abstract class ActionMenuView extends ViewGroup {
    public OverflowMenuPresenter h0;
    public Object o0;
    public MenuModelCallback j0;

    public ActionMenuView(Context context) {
        super(context);
    }
}
