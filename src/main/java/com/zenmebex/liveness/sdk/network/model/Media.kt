package com.zenmebex.liveness.sdk.network.model

/** A media file of a folder as the server lists it (ApiService.uploadMedia and listMedia). */
class Media
