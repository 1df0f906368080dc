/*
 * Serves as a one-argument function that takes a nullable message string and discards it.
 */
package app.liveness2

import kotlin.jvm.internal.Lambda

object MessageConsumer : Lambda<Unit>(1), (String?) -> Unit {
    // Messages are ignored.
    fun handleMessage(message: String?) {
    }

    /**
     * Any message, including null, is passed on to handleMessage, which does nothing with it.
     */
    override fun invoke(message: String?) {
        handleMessage(message)
    }
}
