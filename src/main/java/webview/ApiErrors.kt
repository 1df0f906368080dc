/*
 * Flattens a Throwable into a three-item list, so every answer has the same shape whichever branch
 * is taken.
 */
package webview

/**
 * Errors as a Dart host API answers them: an ApiError as its code, message and details, any other
 * failure as its class name, text, and cause with stack trace.
 */
class ApiErrors {
    companion object {
        @JvmStatic
        fun wrapError(error: Throwable): List<Any?> =
            if (error is ApiError) {
                listOf(error.code, error.message, error.details)
            } else {
                // Example: IllegalStateException("x") gives IllegalStateException,
                // java.lang.IllegalStateException: x, and Cause: null, Stacktrace: followed by the
                // trace.
                listOf(
                    error.javaClass.simpleName,
                    error.toString(),
                    "Cause: " + error.cause + ", Stacktrace: " + android.util.Log.getStackTraceString(error),
                )
            }
    }
}
