/*
 * Adapts an Int callback into a ResultEvent that holds a fixed session and index.
 */
package com.zenmebex.liveness.sdk.network

import app.validation.ResultEvent
import com.zenmebex.liveness.sdk.core.model.MediaSource
import kotlin.jvm.internal.Ref

class IndexedCallback(
    private val callback: (ResultEvent) -> Unit,
    private val session: MediaSource,
    private val index: Int,
    private val items: ArrayList<MediaSource>,
    private val counter: Ref.IntRef,
) : (Int) -> Unit {

    /**
     * Reads items.size and counter.element at call time, so later changes to the list or counter
     * show up in each event.
     */
    fun notify(data: Int) {
        callback.invoke(
            ResultEvent(
                session,
                index,
                items.size,
                counter.element,
                data
            )
        )
    }

    override fun invoke(p1: Int) {
        notify(p1)
    }
}
