/*
 * As a fun interface, a lambda can implement it and receive the Result.
 */
package webview

/**
 * Told of the outcome of a call to Dart.
 */
fun interface ReplyCallback {
    fun invoke(result: Result<Any?>)
}
