package com.zenmebex.liveness.sdk.network

import okhttp3.RequestBody
import okio.BufferedSink

/**
 * Wrapper over [RequestBody] that delegates the write call to the underlying requestBody
 */
internal class DelegatingRequestBody(
  private val body: RequestBody,
) : RequestBody() {
  override fun contentType() = body.contentType()

  override fun writeTo(sink: BufferedSink) =
    body.writeTo(sink)
}
