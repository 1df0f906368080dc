package app.config.context

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.preferences.core.Preferences

/**
 * Ignores the context and always returns the empty list.
 */
internal object ContextAction : (Context) -> List<DataMigration<Preferences>> {
    override operator fun invoke(
        context: Context,
    ): List<DataMigration<Preferences>> = emptyList()
}
