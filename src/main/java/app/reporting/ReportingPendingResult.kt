/*
 * Subclasses create the result and report it with a code and a ReportCode. The nested Handler
 * interface, passed in at construction and exposing only flush, is not android.os.Handler.
 */
package app.reporting

import app.support.ReportCode

/**
 * A pending result that reports itself (TaskRunner kind 17; written from its calls): it creates its result, reports it
 * with a code, and its handler is flushed; what each does is its owner's.
 */
abstract class ReportingPendingResult(@JvmField val handler: Handler) {
    abstract fun createResult(): Any?

    abstract fun report(result: Any?, code: Int, reportCode: ReportCode)

    interface Handler {
        fun flush()
    }
}
