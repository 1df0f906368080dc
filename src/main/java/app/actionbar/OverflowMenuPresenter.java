/*
 * Subclasses report whether the overflow is showing; menu and callback are public fields that
 * start null and are filled from outside.
 */
package app.actionbar;

import app.menu.MenuModel;
import app.menu.MenuPresenterCallback;

/**
 * The toolbar's overflow menu presenter: its menu, the callback told of menu events, and whether
 * the overflow menu is showing.
 */
public abstract class OverflowMenuPresenter {
    public MenuModel menu;
    public MenuPresenterCallback callback;

    public abstract boolean isOverflowShowing();
}
