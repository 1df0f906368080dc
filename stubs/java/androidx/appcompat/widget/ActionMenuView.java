package androidx.appcompat.widget;

import android.content.Context;
import android.view.ViewGroup;

import app.actionbar.OverflowMenuPresenter;

/**
 * Stand-in for appcompat's ActionMenuView state that the toolbar's menu callback reads: h0 is its
 * overflow presenter (private in the library).
 */
public abstract class ActionMenuView extends ViewGroup {
    public OverflowMenuPresenter h0;

    public ActionMenuView(Context context) {
        super(context);
    }
}
