/*
 * Acts as a CoroutineExceptionHandler context element: registering under the
 * CoroutineExceptionHandler key makes coroutines route uncaught exceptions of root jobs in that
 * context to handleException.
 */
package com.zenmebex.internal

import android.util.Log
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * The coroutine context that the SDK object's scope runs in and hands its status listener (written from
 * LivenessSdk): it catches what a job of the SDK throws and logs it, so that a failing job does not end the app.
 */
class getTextMessage : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Logs at error level under the tag LivenessSdk, with the stack trace. Nothing is
        // rethrown, so the exception stops here instead of reaching the thread's default handler.
        Log.e("LivenessSdk", exception.toString(), exception)
    }
}
