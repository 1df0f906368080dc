/*
 * Three-argument function object that ignores every argument and always returns null.
 */
package app.functions

object NullTripleFunction : (Any?, Any?, Any?) -> Any? {
    override fun invoke(first: Any?, second: Any?, third: Any?): Any? = null
}
