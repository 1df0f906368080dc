/*
 * Sorts ProviderRequest entries. Each entry with a non-empty item list is appended to items. The
 * first entry with an empty list throws NoAnalysisException, whose message puts that entry's
 * source name between two decoded parts. Entries accepted before the throw stay in items, and keys
 * and attributes are not used here.
 */
package app.validation

import app.analysis.ProviderRequest
import com.zenmebex.liveness.sdk.exceptions.NoAnalysisException
import android.view.ViewConfiguration

class ItemChecker {
    val keys = mutableSetOf<Any>()
    val attributes = HashMap<Any, Any>()
    val items = mutableListOf<ProviderRequest>()

    /**
     * items builds up across calls, and duplicate entries are kept.
     */
    fun checkAll(configs: List<ProviderRequest>) {
        for (config in configs) {
            if (config.getItems().isNotEmpty()) {
                items.add(config)
            } else {
                // The decoder writes each message part into a one-element out array.
                val prefix = arrayOfNulls<Any>(1)
                val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                // The selector argument is computed at run time from a ViewConfiguration value.
                NoAnalysisException.decryptString(intArrayOf(), 22 - zoomControlsTimeout.compareTo(0L), prefix)
                val sourceName = config.getSource().name
                val suffix = arrayOfNulls<Any>(1)
                NoAnalysisException.decryptString(intArrayOf(), 9 - (ViewConfiguration.getLongPressTimeout() shr 16), suffix)
                // A null decoded part makes the cast throw before the exception is built.
                throw NoAnalysisException(
                    (prefix[0] as String).intern() + sourceName + (suffix[0] as String).intern()
                )
            }
        }
    }
}
