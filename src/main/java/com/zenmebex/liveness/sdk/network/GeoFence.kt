package com.zenmebex.liveness.sdk.network

import com.zenmebex.internal.OzAbstractMediaOzDocumentPhoto
import com.zenmebex.internal.setTextAlpha

internal class GeoFence(
  private val payloadList: List<String>,
  private val service: AnalysisNetworkService,
) {

  // Serializes the payload list, passes it through the transformer when required and hands it to the fetched result.
  suspend fun run() {
    val list = setTextAlpha.AnalysisRequest()
      .toJsonTree(payloadList)

    val media = if (service.settings.isPayloadTransformEnabled() == true ||
      service.resultFactory.isEnabled()
    ) {
      val photoList = setTextAlpha.AnalysisRequest()
        .toJson(OzAbstractMediaOzDocumentPhoto(list))

      service.resultFactory.encode(photoList)
        .let{ setTextAlpha.AnalysisRequest().toJsonTree(it) }
    } else {
      list
    }.let{
      OzAbstractMediaOzDocumentPhoto(it)
    }

    val photo = service.fetchAnalysisResult()
    photo.getMediaSet(media)
  }

}
