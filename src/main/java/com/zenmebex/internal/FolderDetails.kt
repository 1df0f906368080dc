package com.zenmebex.internal

/** A folder as the server answers it (ApiService.getFolder). */
class FolderDetails
