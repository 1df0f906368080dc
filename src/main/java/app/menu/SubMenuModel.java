/*
 * Adds a mutable link to the parent menu, which stays null until assigned.
 */
package app.menu;

/**
 * A submenu opened from its parent menu.
 */
public abstract class SubMenuModel extends MenuModel {
    public MenuModel parentMenu;
}
