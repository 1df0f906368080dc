package app.liveness2

import com.zenmebex.internal.getErrorFromIntent
import kotlin.jvm.internal.Lambda

/**
 * Each access builds a new image classifier (getErrorFromIntent) from the current app context and status listener.
 */
object ErrorHandlerFactory : Lambda<getErrorFromIntent>(0), () -> getErrorFromIntent {
    val errorHandler: getErrorFromIntent
        get() {
            val appContext = LivenessSdk.getAppContext()

            val listener = LivenessSdk.getStatusListener()
            return getErrorFromIntent(appContext, listener)
        }

    override fun invoke(): getErrorFromIntent = errorHandler
}
