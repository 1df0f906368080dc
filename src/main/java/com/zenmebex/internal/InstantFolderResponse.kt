package com.zenmebex.internal

/** The server's answer to an instant folder (ApiService.createInstantFolder). */
class InstantFolderResponse
