/*
 * Adds root-menu lookup and a close call to the framework Menu interface; subclasses supply both.
 */
package app.menu;

import android.view.Menu;

/**
 * A menu that belongs to a root menu; close(true) closes all of its open menus.
 */
public abstract class MenuModel implements Menu {
    public abstract MenuModel rootMenu();

    public abstract void close(boolean allMenusAreClosing);
}
