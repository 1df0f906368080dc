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

    val media = if (service.customization.settings.isPayloadTransformEnabled() == true ||
      service.payloadTransformer.isEnabled()
    ) {
      val photoList = setTextAlpha.AnalysisRequest()
        .toJson(OzAbstractMediaOzDocumentPhoto(list))

      service.payloadTransformer.getMediaSet(photoList)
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
