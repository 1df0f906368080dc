/*
 * Callbacks a MenuModel reports to; each receives the menu that raised it.
 */
package app.menu;

import android.view.MenuItem;

/**
 * Told when an item of a menu is selected and when the menu's mode changes.
 */
public interface MenuModelCallback {
    boolean onItemSelected(MenuModel menu, MenuItem item);

    void onModeChange(MenuModel menu);
}
