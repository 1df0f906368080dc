/*
 * Model loading starts as soon as an instance is constructed: the property initializer submits the
 * load to a new single-thread executor, so construction does not wait on file I/O. The Future
 * resolves to the Interpreter or to null. Callers get it from setAnalyses and decide whether to
 * block on get().
 */
package com.zenmebex.internal

import java.io.File
import java.util.concurrent.Executors
import java.util.concurrent.Future
import org.tensorflow.lite.Interpreter

/**
 * Base of the on-device models (written from its subclasses createStartIntent and getErrorFromIntent): it loads the
 * TensorFlow Lite model that the subclass names ([getAnalyses]) in the background and hands the interpreter to
 * [getAnalyses] once loaded; [setAnalyses] gives it, null when the model could not be loaded (the failure is
 * logged to [listener]). The subclass runs its input through it ([getAnalyses] with an input).
 */
abstract class getPhoneInfo<I, O>(private val listener: StatusListener) {

    private val interpreter: Future<Interpreter?> = Executors.newSingleThreadExecutor().submit<Interpreter?> {
        // runCatching turns any throwable into a logged stack trace and a null result, whether it
        // comes from opening the model file or from the subclass callback. If getAnalyses(it)
        // throws, the interpreter that did load is discarded.
        runCatching { Interpreter(File(getAnalyses())).also { getAnalyses(it) } }
            .onFailure { listener.error(it.stackTraceToString()) }
            .getOrNull()
    }

    /** The model file. */
    abstract fun getAnalyses(): String

    /** Runs [input] through the model; null when it gives no result. */
    abstract fun getAnalyses(input: I?): O?

    /** Called with the interpreter once the model is loaded. */
    open fun getAnalyses(interpretator: Interpreter) {
    }

    /**
     * Returns the same Future on every call; get() blocks until loading ends and then always
     * yields the same interpreter or null.
     */
    fun setAnalyses(): Future<Interpreter?> = interpreter
}
