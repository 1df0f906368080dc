/*
 * Returns Dispatchers.IO, so blocking disk and network work runs on the shared IO pool.
 */
package com.zenmebex.internal

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The coroutine dispatchers the licence manager runs on (written from its calls). */
class DispatcherProvider {
    val io: CoroutineDispatcher = Dispatchers.IO
}
