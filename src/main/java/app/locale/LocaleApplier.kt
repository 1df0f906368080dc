/*
 * Applies a LocaleList by casting the untyped manager to LocaleManager, so any other object throws
 * ClassCastException.
 */
package app.locale

import android.app.LocaleManager
import android.os.LocaleList

/** Sets the application's locales on the locale manager (TaskRunner's locale step, Android 13 and later). */
object LocaleApplier {
    @JvmStatic
    fun setApplicationLocales(manager: Any, locales: LocaleList) {
        (manager as LocaleManager).applicationLocales = locales
    }
}
