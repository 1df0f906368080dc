package app.liveness2

import com.zenmebex.internal.ErrorHandler
import kotlin.jvm.internal.Lambda

/**
 * Each access builds a new ErrorHandler from the current app context and status listener.
 */
object ErrorHandlerFactory : Lambda<ErrorHandler>(0), () -> ErrorHandler {
    val errorHandler: ErrorHandler
        get() {
            val appContext = LogTag.getAppContext()

            val listener = LogTag.getStatusListener()
            return ErrorHandler(appContext, listener)
        }

    override fun invoke(): ErrorHandler = errorHandler
}
