/*
 * A fun interface, so a lambda over the list of strings can serve as one.
 */
package app.layout

/** Where an analysis run's results go in the app (written from AnalysisRunner's handlers): the serialised results. */
fun interface ResultSink {
    fun send(results: List<String>)
}
