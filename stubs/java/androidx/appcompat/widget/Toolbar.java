/*
 * This Toolbar is abstract, unlike appcompat's concrete Toolbar, so only a subclass of it can be
 * built.
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.view.ViewGroup;

import androidx.core.view.MenuHostHelper;

import app.menu.MenuModelCallback;

/**
 * Stand-in for appcompat's Toolbar state that its menu callbacks read, under the shrunk field
 * names (the library keeps them private): C0 the menu-mode callback, a the menu view, u0 the
 * menu-provider helper, w0 the menu item click listener.
 */
public abstract class Toolbar extends ViewGroup {
    public MenuModelCallback C0;
    public ActionMenuView a;
    public MenuHostHelper u0;
    public Object w0;

    public Toolbar(Context context) {
        super(context);
    }
}
