/*
 * Bundles a function that maps a Context to Preferences migrations and a coroutine scope with a
 * volatile, initially null DataStore slot and a lock object.
 */
package app.config.context

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.CoroutineScope

internal class DataStoreHolder(
    val produceFile: (Context) -> List<DataMigration<Preferences>>,
    val scope: CoroutineScope,
) {
    @Volatile
    var instance: DataStore<Preferences>? = null
    val lock = Any()
}
