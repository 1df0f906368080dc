package com.zenmebex.liveness.sdk.network.model

/** The server's answer to a folder creation (ApiService.createFolder). */
class FolderInfo
