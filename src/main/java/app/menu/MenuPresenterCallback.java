/*
 * Presenter callbacks; each implementation decides what the boolean that onOpenSubMenu returns
 * means.
 */
package app.menu;

/**
 * Told when a presented menu closes and when a submenu is about to open.
 */
public interface MenuPresenterCallback {
    void onCloseMenu(MenuModel menu, boolean allMenusAreClosing);

    boolean onOpenSubMenu(MenuModel menu);
}
