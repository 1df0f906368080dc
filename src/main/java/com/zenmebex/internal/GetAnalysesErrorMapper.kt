package com.zenmebex.internal

import com.zenmebex.liveness.sdk.exceptions.LivenessRuntimeException
import kotlin.jvm.internal.Lambda

/**
 * Maps a result to the text of its error, or to "null" when there is none.
 */
internal object GetAnalysesErrorMapper : Lambda<CharSequence>(1), Function1<Any?, CharSequence> {

    private fun describe(value: Any?): CharSequence {
        val exception = (value as Result<*>).exceptionOrNull()
        val known = exception as? LivenessRuntimeException
        var message: String? = null
        val description = known?.message
        if (description != null) {
            message = description
        } else if (exception != null) {
            message = exception.message
        }
        return message.toString()
    }

    /**
     * Describes the error held by the given result.
     * @param p1 boxed result.
     */
    override fun invoke(p1: Any?): CharSequence {
        return describe(p1 as Result<*>)
    }
}
