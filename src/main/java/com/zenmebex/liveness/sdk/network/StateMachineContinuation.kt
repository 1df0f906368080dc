/*
 * Keeps per-call fields for the owner's upload coroutine and resumes it: invokeSuspend stores the
 * result, sets the top bit of labelBits, and calls uploadMedia with null arguments and itself as
 * the continuation.
 */
package com.zenmebex.liveness.sdk.network

import continuation.ContinuationImpl
import com.zenmebex.liveness.sdk.core.model.MediaSource
import kotlin.jvm.internal.Ref

internal class StateMachineContinuation(
  private val owner: AnalysisNetworkService,
  completion: ContinuationImpl?
) : ContinuationImpl(completion) {
  var requestModel: MediaSource? = null
  var progressHolder: Ref.ObjectRef<Any?>? = null
  var progressCallback: ((Any?, Int) -> Unit)? = null
  var url: String? = null
  var json: com.google.gson.JsonObject? = null
  var client: AnalysisNetworkService? = null
  var bodyBytes: ByteArray? = null
  var spilledValue: Any? = null

  var resultValue: Any? = null
  var labelBits: Int = 0

  // Stores the result, flags the continuation as resumed and re-enters the owning suspend function.
  override fun invokeSuspend(result: Any?): Any? {
    this.resultValue = result
    // Setting the sign bit keeps the lower label bits intact, e.g. 1 becomes 0x80000001.
    this.labelBits = this.labelBits or Int.MIN_VALUE
    @Suppress("UNCHECKED_CAST")
    return (owner::uploadMedia as (String?, MediaSource?, Int?, ((Int, Int) -> Unit)?, ContinuationImpl) -> Any?)(null, null, null, null, this)
  }
}
