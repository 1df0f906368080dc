package app.config.context

import android.content.Context
import app.defaults.Defaults
import app.message.MessageContext

/**
 * Ignores the context and always returns the Defaults object.
 */
internal object ContextAction : MessageContext<Context, Defaults> {
    override operator fun invoke(
        context: Context,
    ): Defaults = Defaults
}
