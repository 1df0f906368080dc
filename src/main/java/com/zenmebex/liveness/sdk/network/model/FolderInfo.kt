package com.zenmebex.liveness.sdk.network.model

import com.google.gson.annotations.SerializedName

/** The server's answer to a folder creation (ApiService.createFolder): the new folder's id (AnalysisRepository). */
class FolderInfo(@SerializedName("folder_id") val folderId: String)
