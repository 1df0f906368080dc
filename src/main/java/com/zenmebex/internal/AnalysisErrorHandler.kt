/*
 * Turns a two-argument callback into a ResultEvent for one media source. Each call converts both
 * numbers to Int and hands them to messageContext, together with the source, its index and the
 * size of the item list.
 */
package com.zenmebex.internal

import com.zenmebex.liveness.sdk.core.model.MediaSource
import kotlin.jvm.internal.Lambda
import app.validation.ResultEvent

internal class AnalysisErrorHandler(
  private val messageContext: (ResultEvent) -> Unit,
  private val source: MediaSource,
  private val index: Int,
  private val items: List<MediaSource>
) : Lambda<Unit>(2),
  (Any?, Any?) -> Unit {

  private fun dispatchEvent(first: Int, second: Int) {
    messageContext
      .invoke(
        ResultEvent(
          source, index, items.size,
          first, second
        )
      )
  }

  override fun invoke(p1: Any?, p2: Any?) {
    // Throws ClassCastException if either argument is not a Number; fractional or wider values are
    // cut down by toInt.
    dispatchEvent((p1 as Number).toInt(), (p2 as Number).toInt())
  }
}
