/*
 * Keeps the suspended state of an AnalysisRunner suspend call: the saved locals, the last result
 * and the label. Resuming stores the result and re-enters the runner through invokeIndirect, with
 * this object as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package com.zenmebex.internal

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class AnalysesContinuation(
  private val release: AnalysisRunner,
  continuation: Continuation<*>?,
) : ContinuationImpl(continuation as Continuation<Any?>?) {

  // Locals saved across suspension points of the runner's suspend call.
  @JvmField
  var spilled0: Any? = null

  @JvmField
  var spilled1: Any? = null

  @JvmField
  var spilled2: Any? = null

  @JvmField
  var spilled3: Any? = null

  @JvmField
  var spilled4: Any? = null

  @JvmField
  var spilled5: Any? = null

  @JvmField
  var spilled6: Any? = null

  var result: Result<Any?> = Result.success(null)

  @JvmField
  var label = 0

  public override fun invokeSuspend(result: Result<Any?>): Any? {
    this.result = result
    // Sets the sign bit of label and leaves the low bits as they are, so a label of 2 becomes
    // Int.MIN_VALUE or 2.
    label = label or Int.MIN_VALUE
    return AnalysisRunner.invokeIndirect(
      arrayOf<Any?>(release, null, null, this),
      -1725266308,
      1725266308,
      System.currentTimeMillis().toInt()
    )
  }
}
