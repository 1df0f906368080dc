package app.menu

import android.content.Context
import android.view.MenuItem
import androidx.core.internal.view.SupportMenuItem

/**
 * A framework MenuItem that hands every call to the support menu item it wraps.
 */
class MenuItemWrapper(@JvmField val context: Context, @JvmField val item: SupportMenuItem) : MenuItem by item
