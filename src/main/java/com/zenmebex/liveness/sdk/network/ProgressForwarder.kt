/*
 * Forwards numeric progress to an optional callback, together with the holder's current element.
 */
package com.zenmebex.liveness.sdk.network

import kotlin.jvm.internal.Ref

internal class ProgressForwarder(
  private val callback: ((Any?, Int) -> Unit)?,
  private val progressRef: Ref.ObjectRef<Any?>,
) : Function1<Number, Unit> {
  fun notifyProgress(progress: Int) {
    callback?.invoke(progressRef.element, progress)
  }

  /**
   * Fractions are truncated, e.g. 42.9 becomes 42.
   */
  override fun invoke(p1: Number) =
    notifyProgress(p1.toInt())
}
