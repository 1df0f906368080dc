package app.config.context

import android.content.Context
import app.defaults.Defaults
import app.message.MessageContext
import failure.Scope
import store.DataStore

internal class DataStoreHolder(
    val produceFile: MessageContext<Context, DataStore<Defaults>>,
    val scope: Scope,
) {
    @Volatile
    var instance: DataStore<Defaults>? = null
    val lock = Any()
}
