/*
 * Declares the plain holders and abstract step machinery that a task runner reads: session
 * parameters with a started flag, an error carrying a numeric code, a controller's thread and
 * dispatcher, and a step queue that builds one worker per step. State lives in public mutable
 * fields for direct access from Java. The only logic is ErrorInfo's factories and TaskWrapper's
 * run, which always throws.
 */
package app.callbacks

import android.os.Handler
import android.os.Looper
import app.pending.Dispatcher

/*
 * The targets of TaskRunner's kinds 0, 1 and 11 in this package, written from TaskRunner's calls (only the members it
 * reads or calls). They are pieces of libraries merged into the app (a media session's timeout, a step queue, a
 * helper's task); nothing in the first commit creates them.
 */

/** A session's parameters (kind 0): whether its timeout was reported, its holder, and the timeout. */
class SessionParams(@JvmField val holder: Holder, @JvmField val timeout: Long) {
    /**
     * started begins false, and nothing in these classes sets it.
     */
    @JvmField var started = false

    /** What holds the session's controller. */
    class Holder(@JvmField val controller: Any?)
}

/** An error with a code (kind 0 wraps a timeout with 7002, kind 1 a step's failure with 1000). */
class ErrorInfo(cause: Throwable, @JvmField val code: Int) : Exception(cause) {
    companion object {
        /**
         * wrap and create build the same ErrorInfo and differ only in argument order; the cause
         * becomes the Exception's cause.
         */
        @JvmStatic fun wrap(cause: Throwable, code: Int): ErrorInfo = ErrorInfo(cause, code)

        @JvmStatic fun create(code: Int, cause: Throwable): ErrorInfo = ErrorInfo(cause, code)
    }
}

/** The controller of a session (kind 0): its task, which runs on a thread and takes messages through a dispatcher. */
class EkycServiceController(@JvmField val task: Task) {
    class Task(@JvmField val thread: Thread, @JvmField val dispatcher: Dispatcher)
}

/** Runs a queue's steps one after another (kind 1), adding up the weight of the steps done. */
class StepRunner(@JvmField val queue: StepQueue) {
    /**
     * elapsed starts at zero, and StepRunner itself never adds to it.
     */
    @JvmField var elapsed = 0L
}

/** A step of a step queue. */
open class Step

/**
 * A cyclic queue of steps (kind 1): the step at [index] runs on [worker]; [cycles] counts the times it wrapped; how a
 * step advances, what it weighs and how the queue fails are its owner's.
 */
abstract class StepQueue(@JvmField val steps: List<Any?>, @JvmField val options: Options, @JvmField val listener: Any?) {
    @JvmField var cancelled = false
    @JvmField var running = false
    @JvmField var index = 0
    @JvmField var cycles = 0
    @JvmField var weight = 0L
    /**
     * lateinit: reading worker before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var worker: Worker

    abstract fun advance()

    abstract fun fail(error: ErrorInfo)

    interface Worker {
        fun start()
        fun release()
    }

    interface Options {
        /**
         * Gets the step, a looper, the queue itself and the queue's listener for each worker it
         * builds.
         */
        fun createWorker(step: Step, looper: Looper, queue: StepQueue, listener: Any?): Worker
    }
}

/** A helper's task (kind 11 queues kind 9); what it does is not in the first commit. */
class TaskWrapper(@JvmField val target: Any?, @JvmField val kind: Int) : Runnable {
    override fun run(): Unit = throw UnsupportedOperationException("TaskWrapper: not in the first commit")
}
